/*
 * Presenter for the splash ad that drives a speaker button over the video and a sound flag b_6,
 * where true picks speakerIconUrl and false picks speakerMuteIconUrl. a() must run first: it fills
 * field a, picks the first flag value from adSplashInfo.mute, registers h and g with a.e and this
 * with a.h, and flips the flag on each click. b_() removes those same three. Callback h forwards
 * video events to SplashScreenAdInteractionListener; callback g clears the flag and redraws the
 * icon on the view's thread.
 */
package com.kwad.sdk.splashscreen.a;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kwad.sdk.R;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.utils.ak;
import com.kwad.sdk.utils.g;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 类描述:开屏声音presenter
 */
public class f extends Presenter implements com.kwad.sdk.core.i.c {
    /**
     * Set only in a() from n(); every other method reads a.c, a.e or a.a, so none may run before
     * a().
     */
    protected com.kwad.sdk.splashscreen.c a;
    private ImageView f_3;
    /**
     * volatile because g's a() writes it and a Runnable posted to the view later reads it.
     */
    private volatile boolean b_6 = false;
    /**
     * Keeps h's d() to one report and one onAdShowStart per presenter.
     */
    private boolean c_4 = false;
    private boolean d = false;
    /**
     * Set in d(); after that, video errors are no longer passed on as onAdShowError.
     */
    private boolean e = false;

    private g.a_2 g = new g.a_2() {
        @Override
        public void a() {
            // Cleared before posting, but the Runnable reads b_6 when it runs, so a click in
            // between changes the icon it draws.
            b_6 = false;
            if (f_3 != null) {
                f_3.post(new Runnable() {
                    @Override
                    public void run() {
                        com.kwad.sdk.splashscreen.b.a_2 listener = a.e;
                        if (listener != null) {
                            listener.a(b_6, false);
                        }
                        if (a != null) {
                            AdInfo adInfo = com.kwad.sdk.core.response.b.c.j(a.c);
                            String speakerIconUrl =
                                    b_6 ? adInfo.adSplashInfo.speakerIconUrl : adInfo.adSplashInfo.speakerMuteIconUrl;
                            // An empty URL falls back to the bundled selector drawable instead of
                            // loading an image.
                            if (!TextUtils.isEmpty(speakerIconUrl)) {
                                KSImageLoader.loadImage(f_3, speakerIconUrl, a.c);
                            } else {
                                f_3.setImageDrawable(
                                        o().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
                            }
                            f_3.setSelected(false);
                        }
                    }
                });
            }
        }

        @Override
        public void b() {

        }
    };

    private com.kwad.sdk.contentalliance.detail.video.e h =
            new com.kwad.sdk.contentalliance.detail.video.e() {
                @Override
                public void a(final long j, final long j2) {

                }

                @Override
                public void b() {
                    com.kwad.sdk.splashscreen.b.a_2 listener = a.e;
                    if (listener != null) {
                        listener.a(b_6, false);
                    }
                }

                @Override
                public void c() {
                }

                @Override
                public void d() {
                    // Later d() calls do nothing once c_4 is true.
                    if (!c_4) {
                        // The report from e() goes out before onAdShowStart is called.
                        f.this.e();
                        KsSplashScreenAd.SplashScreenAdInteractionListener listener = a.a;
                        if (listener != null) {
                            listener.onAdShowStart();
                            com.kwad.sdk.splashscreen.b.a_2 splashSoundListener = a.e;
                            if (splashSoundListener != null) {
                                splashSoundListener.a(true);
                                a.e.a(b_6, true);
                            }
                        }
                        c_4 = true;
                    }
                }

                @Override
                public void e() {
                }

                @Override
                public void f() {

                }

                @Override
                public void a(final int i, final int i2) {
                    if (a.a != null) {
                        // The error code is always 0 with a fixed message; i and i2 are ignored.
                        if (!f.this.e) {
                            a.a.onAdShowError(0, "onVideoPlayError");
                        }
                    }
                }

                @Override
                public void g() {

                }

                @Override
                public void h() {

                }

                @Override
                public void a() {
                    KsSplashScreenAd.SplashScreenAdInteractionListener listener = a.a;
                    if (listener != null) {
                        listener.onAdShowEnd();
                    }
                }
            };

    @Override
    protected void a() {
        super.a();
        a = (com.kwad.sdk.splashscreen.c) n();
        final DetailVideoView detailVideoView =
                (DetailVideoView) a.d.findViewById(R.id.ksad_splash_video_player);
        detailVideoView.setVisibility(View.VISIBLE);
        com.kwad.sdk.splashscreen.b.a_2 listener =
                a.e;
        if (listener != null) {
            listener.a(h);
        }
        a.h.a(this);
        final AdInfo adInfo = com.kwad.sdk.core.response.b.c.j(a.c);
        // Mode 2 gives true, mode 3 gives true only when ak.j on the context is above 0, and any
        // other value gives false; for example, mode 3 with ak.j returning 0 gives false.
        switch (adInfo.adSplashInfo.mute) {
            case 2:
                b_6 = true;
                break;
            case 3:
                b_6 = ak.j(a.d.getContext()) > 0;
                break;
            default:
                b_6 = false;
                break;
        }
        // This check runs after the switch, so it forces false whatever the mute mode chose.
        if (com.kwad.sdk.utils.b.a().b()) {
            b_6 = false;
        }
        com.kwad.sdk.splashscreen.b.a_2 splashSoundListener = a.e;
        if (splashSoundListener != null) {
            // Sends the starting flag with false before g is registered; user clicks send true
            // instead.
            splashSoundListener.a(b_6, false);
            a.e.a(g);
        }

        f_3 = (ImageView) a.d.findViewById(R.id.ksad_splash_sound);
        f_3.setVisibility(View.VISIBLE);
        String speakerIconUrl =
                b_6 ? adInfo.adSplashInfo.speakerIconUrl : adInfo.adSplashInfo.speakerMuteIconUrl;
        if (!TextUtils.isEmpty(speakerIconUrl)) {
            KSImageLoader.loadImage(f_3, speakerIconUrl, a.c);
        } else {
            f_3.setImageDrawable(o().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
        }
        f_3.setSelected(b_6);
        f_3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each click flips the flag, then redraws the icon and selection from the new
                // value.
                b_6 = !b_6;
                String speakerIconUrl =
                        b_6 ? adInfo.adSplashInfo.speakerIconUrl : adInfo.adSplashInfo.speakerMuteIconUrl;
                if (!TextUtils.isEmpty(speakerIconUrl)) {
                    KSImageLoader.loadImage(f_3, speakerIconUrl, a.c);
                } else {
                    f_3.setImageDrawable(
                            o().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
                }
                f_3.setSelected(b_6);
                a.e.a(b_6, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void b() {
        // Only forwards to e() on a.e when it exists.
        com.kwad.sdk.splashscreen.b.a_2 splashSoundListener = a.e;
        if (splashSoundListener != null) {
            splashSoundListener.e();
        }
    }

    @Override
    protected void b_() {
        super.b_();
        com.kwad.sdk.splashscreen.b.a_2 listener = a.e;
        if (listener != null) {
            // Removes the same h, g and this that a() added.
            listener.b(h);
            a.e.b(g);
        }
        a.h.b(this);
    }

    @Override
    public void c_() {
        // d keeps this report to one per presenter.
        if (!d) {
            d = true;
            com.kwad.sdk.core.report.b.a(a.c, (JSONObject) null);
        }
    }

    private void e() {
        com.kwad.sdk.core.report.b.h(a.c);
    }

    @Override
    protected void d() {
        super.d();
        e = true;
    }
}
