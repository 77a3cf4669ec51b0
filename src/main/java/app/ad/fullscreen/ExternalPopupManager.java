package app.ad.fullscreen;

import com.to.base.common.PrefKeys;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

/**
 * Keeps the config of the popups shown outside the app up to date in the common prefs.
 */
public class ExternalPopupManager {

    private ExternalPopupManager() {
    }

    public static ExternalPopupManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fetches the external popup config and saves it; a failed fetch keeps the saved one.
     */
    public void init() {
        SdkApi.getDefaultExternalAdConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                PrefsHelper.getInstance(PrefKeys.commonPrefsName).putString2(PrefKeys.newExternalAdConfig, data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private static class Holder {
        private static final ExternalPopupManager INSTANCE = new ExternalPopupManager();
    }
}
