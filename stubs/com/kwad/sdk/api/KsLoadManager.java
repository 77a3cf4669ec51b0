// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsLoadManager, the loader. Plain
// stand-in: no network; every load answers on the main thread through the listener it was given,
// with plain ads whose text is the scene's position id (onError when the position id is not above 0).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private static final String MSG_BAD_POS_ID = "pos id must be above 0";

    KsLoadManager() {
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(Plain.ERROR_BAD_POS_ID, MSG_BAD_POS_ID);
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsDrawAd(String.valueOf(scene.getPosId())));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(Plain.ERROR_BAD_POS_ID, MSG_BAD_POS_ID);
                    return;
                }
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsFullScreenVideoAd());
                }
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(Plain.ERROR_BAD_POS_ID, MSG_BAD_POS_ID);
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsRewardVideoAd());
                }
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(Plain.ERROR_BAD_POS_ID, MSG_BAD_POS_ID);
                    return;
                }
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(String.valueOf(scene.getPosId())));
            }
        });
    }

    /** The content page (short-video feed) of the scene; built at once, it loads nothing. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(String.valueOf(scene.getPosId()));
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
