/*
 * Asks the KsAdSDK load manager for a content page, turns on the page's add-sub setting and
 * returns its fragment; returns null when getLoadManager gives null.
 */
package com.lanlevio.cleaner.v.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.to.base.common.Logger;

public class VideoContentFragmentLoader {
    private static final String SCENE_TAG = "VIDEO_CONTENT";

    public Fragment loadFragment(Activity activity) {
        Logger.debug(SCENE_TAG, "getFragment");
        // content page position id
        KsScene scene = new KsScene.Builder(0L).build();
        // Callers must handle a null result from this early return.
        if (KsAdSDK.getLoadManager() == null) return null;
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setAddSubEnable(true);
        return contentPage.getFragment();
    }
}
