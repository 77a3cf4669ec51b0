package sdk.core.withdraw.widget;

import com.to.base.common.PrefKeys;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

import app.withdraw.manager.WidgetManager;
import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * Config of the withdraw home-screen widget: fetched from the server, kept in the withdraw prefs
 * so the widget can draw without a request.
 */
public class WidgetConfig {

    /**
     * Fetches the widget config, saves it and lets the widgets redraw. A failed fetch keeps the
     * saved one.
     */
    public static void refreshConfig() {
        SdkApi.getWithdrawWidgetsConfig(UserInfoManager.getInstance().getSysUserId(), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                PrefsHelper.getInstance(PrefKeys.withdrawPrefsName).putString2(PrefKeys.withdrawConfig, data);
                WidgetManager.getInstance().refresh();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

}
