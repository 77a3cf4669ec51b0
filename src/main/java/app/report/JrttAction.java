package app.report;

import android.text.TextUtils;

import com.to.base.common.Logger;

/**
 * 巨量引擎 (jrtt) channel. This build bundles no jrtt attribution SDK, so after the id check the
 * events are only logged.
 */
public final class JrttAction extends BaseChannel {

    private static final String tag = "ACTION_SDK_JRTT";

    public JrttAction(ChannelConfig config) {
        super(config);
    }

    @Override
    public void init(boolean isReport) {
        if (initialized) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "已经初始化!");
            return;
        }
        if (TextUtils.isEmpty(config.jrttAppId)) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "巨量引擎jrttAppId为空!");
            reportResult(false, "巨量引擎jrttAppId为空!");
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
