/*
 * Attribution channel backed by the GDTAction library. init checks both GDT credentials, calls
 * GDTAction.init once and reports the outcome, and later calls return early through the
 * initialized flag. The start and register events log a message and call the library. Each library
 * call catches NoClassDefFoundError, so a build without the library logs the error instead of
 * crashing.
 */
package app.report;

import android.text.TextUtils;

import app.lifecycle.ActivityStackManager;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.to.base.common.Logger;

/**
 * 广点通渠道逻辑
 */
public final class GdtChannel extends BaseChannel {

    private static final String tag = "ACTION_SDK_GDT";

    public GdtChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onStartApp() {
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventStartApp");
            // Logged under the literal name START_APP rather than an EventNames constant.
            GDTAction.logAction("START_APP");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
        }
    }

    @Override
    public void init(boolean isReport) {
        // Makes repeat calls, such as ActionManager.initialize after init, do nothing and send no
        // second report.
        if (initialized) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "已经初始化!");
            return;
        }
        // Missing credentials report failure but leave initialized false, so a later init retries
        // the check.
        if (TextUtils.isEmpty(config.gdtUserActionSetId) || TextUtils.isEmpty(config.gdtAppSecretKey)) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "广点通userActionSetId或appSecretKey为空!");
            reportResult(false, "广点通userActionSetId或appSecretKey为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "初始化广点通回传SDK Begin");
            GDTAction.init(ActivityStackManager.getApplication(), config.gdtUserActionSetId, config.gdtAppSecretKey,
                    config.channel);
            Logger.debug("ToSdk", ActionManager.logTag, tag, "初始化广点通回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
            reportResult(false, "NoClassDefFoundError，请检查[GDTActionSDK.min.1.6.5.aar]资源文件是否缺失");
            return;
        }
        // Reached only after GDTAction.init returned without that error.
        initialized = true;
        reportResult(true, "");
    }

    @Override
    public void onPurchase() {
        // purchased is set before the try block, so only the first call gets past this check.
        if (purchased) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
        }
    }

    @Override
    public void onRegister() {
        try {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventRegister");
            // Reports a registration with method "wechat" and success true.
            ActionUtils.onRegister("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", ActionManager.logTag, tag, e.getMessage());
        }
    }

    @Override
    public void onActive() {
    }
}
