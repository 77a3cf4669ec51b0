// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsContentPage, the short-video content
// page. Plain stand-in: no network, no videos; its fragment shows a text view naming the page's
// position id.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private static final String ARG_TEXT = "text";

    private final String posId;
    private boolean addSubEnable;

    KsContentPage(String posId) {
        this.posId = posId;
    }

    /** The stand-in's page has no sub-pages to add, so the setting changes nothing it shows. */
    public void setAddSubEnable(boolean enable) {
        this.addSubEnable = enable;
    }

    public Fragment getFragment() {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, "content page " + posId);
        fragment.setArguments(args);
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return Plain.view(inflater.getContext(),
                    getArguments() == null ? "" : getArguments().getString(ARG_TEXT));
        }
    }
}
