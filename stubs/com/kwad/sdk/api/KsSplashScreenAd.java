// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsSplashScreenAd. Plain stand-in: the
// splash is a fragment with a text view of the position id; once resumed it reports onAdShowStart,
// and onAdShowEnd after SHOW_MILLIS; a tap reports onAdClicked. An ad gives one fragment.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    static final long SHOW_MILLIS = 3000;
    private static final String ARG_TEXT = "text";

    private final String posId;
    private boolean used;

    KsSplashScreenAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !used;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        used = true;
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, posId);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    /** The splash page; after a re-creation by the system it has no listener and only shows. */
    public static class SplashFragment extends Fragment {
        private SplashScreenAdInteractionListener listener;

        private final Runnable showEnd = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShowEnd();
                }
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = Plain.view(inflater.getContext(),
                    getArguments() == null ? "" : getArguments().getString(ARG_TEXT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener != null) {
                listener.onAdShowStart();
            }
            Plain.MAIN.postDelayed(showEnd, SHOW_MILLIS);
        }

        @Override
        public void onPause() {
            Plain.MAIN.removeCallbacks(showEnd);
            super.onPause();
        }
    }
}
