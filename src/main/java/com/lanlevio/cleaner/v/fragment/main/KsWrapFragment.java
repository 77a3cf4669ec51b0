/*
 * Hosts a video content fragment inside the fragment_video container of an otherwise empty layout.
 * On the first resume it posts one task to the container view. That task initialises the SDK
 * through KSATInitManager with a one-entry config map, asks VideoContentFragmentLoader for a
 * fragment and, if one comes back, adds it as a child fragment.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.fragment.VideoContentFragmentLoader;
import com.anythink.network.ks.KSATInitManager;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.BaseImageFragment;

import java.util.HashMap;
import java.util.Map;

public class KsWrapFragment extends BaseImageFragment {
    @BindView(R.id.fragment_video)
    FrameLayout mFlVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    private void initSdk() {
        // Capacity 1 matches the single app_id entry put in below.
        Map<String, Object> config = new HashMap<>(1);
        config.put("app_id", "YOUR_KS_APP_ID");
        KSATInitManager.getInstance().initSDK(BaseApplication.getInstance(), config);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // SDK init, fragment loading and the add are posted to the main thread, after this resume.
        mFlVideo.post(new Runnable() {
            @Override
            public void run() {
                initSdk();
                VideoContentFragmentLoader videoContentFragmentLoader = new VideoContentFragmentLoader();
                Fragment fragment = videoContentFragmentLoader.loadFragment(
                        requireActivity()
                );

                // A null result from the loader leaves the container empty and raises no error.
                if (fragment != null) {
                    // commitAllowingStateLoss lets the add go through even if state was already
                    // saved when the posted task runs; the cost is that this transaction can be
                    // lost on restore.
                    getChildFragmentManager().beginTransaction().add(R.id.fragment_video, fragment).commitAllowingStateLoss();
                }
            }
        });
    }
}
