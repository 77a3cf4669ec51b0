/*
 * Attribution channel backed by the PAPAction library. init follows GdtChannel: it checks the app
 * id and secret, calls PAPAction.init once, and reports the result. The purchase and register
 * events call init(false) first, so setup happens lazily if needed, and then send through
 * PAPActionHelper. The start and active events do nothing.
 */
package app.report;

import android.text.TextUtils;

import com.to.base.common.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import app.lifecycle.ActivityStackManager;

/**
 * 拼多多回传逻辑
 */

public class PddChannel extends BaseChannel {

    private static final String tag = "ACTION_SDK_PDD";

    public PddChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void init(boolean isReport) {
        if (initialized) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "已经初始化!");
            return;
        }
        // Empty credentials report failure without setting initialized, so each later event call
        // repeats this check and sends another failure report.
        if (TextUtils.isEmpty(config.pddAppId) || TextUtils.isEmpty(config.pddAppSecret)) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "拼多多pddAppId或pddAppSecret为空!");
            reportResult(false, "拼多多pddAppId或pddAppSecret为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "初始化拼多多回传SDK Begin");
            PAPAction.init(ActivityStackManager.getApplication(), config.pddAppId, config.pddAppSecret, true);
            Logger.debug("ToSdk", ActionManager.logTag, tag, "初始化拼多多回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
            reportResult(false, "NoClassDefFoundError，请检查[pap_trans_0.0.4.aar]资源文件是否缺失");
            return;
        }
        initialized = true;
        reportResult(true, "");
    }

    @Override
    public void onStartApp() {

    }

    @Override
    public void onPurchase() {
        // Returns at once when already initialized. If init failed, the event below still runs,
        // and a missing library is caught there.
        init(false);
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase");
            // Sends an order event with 0, 1L and true; there is no purchased guard here, so every
            // call sends one.
            PAPActionHelper.onEventOrderWay(0, 1L, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
        }
    }

    @Override
    public void onRegister() {
        // Same lazy setup as onPurchase before sending the register event.
        init(false);
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventRegister");
            PAPActionHelper.onEventRegister(0, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
        }
    }

    @Override
    public void onActive() {
    }

}
