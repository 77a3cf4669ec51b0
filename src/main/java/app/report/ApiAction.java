package app.report;

import com.to.base.common.Logger;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

/**
 * API归因: the events go to the app's own backend (callbackEvent), which does the attribution.
 * No outside SDK is needed, so setup always succeeds.
 */
public final class ApiAction extends BaseChannel {

    private static final String tag = "ACTION_API";

    public ApiAction(ChannelConfig config) {
        super(config);
    }

    @Override
    public void init(boolean isReport) {
        if (initialized) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "已经初始化!");
            return;
        }
        initialized = true;
        reportResult(true, "");
    }

    @Override
    public void onStartApp() {
        send(EventNames.START_APP);
    }

    @Override
    public void onPurchase() {
        // Sent once per instance, as in GdtChannel.
        if (purchased) {
            Logger.debug("ToSdk", ActionManager.logTag, tag, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;
        send(EventNames.PURCHASE);
    }

    @Override
    public void onRegister() {
        send(EventNames.REGISTER);
    }

    @Override
    public void onActive() {
        send(EventNames.ACTIVATE);
    }

    private void send(final String eventName) {
        Logger.debug("ToSdk", ActionManager.logTag, tag, eventName);
        SdkApi.callbackEvent(eventName, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                Logger.debug("ToSdk", ActionManager.logTag, tag, eventName, "success");
            }

            @Override
            public void onError(int code, String message) {
                Logger.debug("ToSdk", ActionManager.logTag, tag, eventName, code, message);
            }
        });
    }
}
