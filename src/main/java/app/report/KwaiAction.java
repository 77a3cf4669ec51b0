package app.report;

import android.text.TextUtils;

import com.to.base.common.Logger;

/**
 * 快手 (kshou) channel. This build bundles no Kuaishou attribution SDK, so after the id check the
 * events are only logged.
 */
public final class KwaiAction extends BaseChannel {

    private static final String tag = "ACTION_SDK_KSHOU";

    public KwaiAction(ChannelConfig config) {
        super(config);
    }

    @Override
    public void init(boolean isReport) {
        if (initialized) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "已经初始化!");
            return;
        }
        if (TextUtils.isEmpty(config.kshouAppId) || TextUtils.isEmpty(config.kshouAppName)) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "快手kshouAppId或kshouAppName为空!");
            reportResult(false, "快手kshouAppId或kshouAppName为空!");
            return;
        }
        initialized = true;
        reportResult(true, "");
    }

    @Override
    public void onStartApp() {
        Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventStartApp");
    }

    @Override
    public void onPurchase() {
        if (purchased) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;
        Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase");
    }

    @Override
    public void onRegister() {
        Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventRegister");
    }

    @Override
    public void onActive() {
    }
}
