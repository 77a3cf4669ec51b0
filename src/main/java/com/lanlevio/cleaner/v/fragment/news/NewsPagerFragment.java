package com.lanlevio.cleaner.v.fragment.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.CpuInfoViewModel;
import com.lib.common.base.BaseImageFragment;

/**
 * News tab: one page per Baidu content channel, each showing the channel's feed page (the URL
 * CpuInfoViewModel gets from the Baidu SDK) in a WebView.
 */
public class NewsPagerFragment extends BaseImageFragment {

    private static final String ARG_LAZY_LOAD = "args_lazy_load";

    /**
     * The content channels shown, first one first. 1022 is the recommended-news channel, the
     * project's default (CpuInfoViewModel).
     */
    public static final Channel[] CHANNELS = {
            new Channel(1022, R.string.news_channel_recommend)
    };

    private boolean lazyLoad;
    private boolean pagesSet;

    /**
     * lazyLoad: set the pages up only when the fragment is first shown (as a pager tab), not as
     * soon as its view exists.
     */
    public static NewsPagerFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LAZY_LOAD, lazyLoad);
        NewsPagerFragment fragment = new NewsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_pager;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        pagesSet = false;
        lazyLoad = getArguments() != null && getArguments().getBoolean(ARG_LAZY_LOAD, false);
        if (!lazyLoad) {
            setupPages(root);
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        UmengEvent.create("show_news").send();
        if (lazyLoad && getView() != null) {
            setupPages(getView());
        }
    }

    private void setupPages(View root) {
        if (pagesSet) {
            return;
        }
        pagesSet = true;
        ViewPager viewPager = root.findViewById(R.id.vp_news);
        TabLayout tabLayout = root.findViewById(R.id.tab_news);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ChannelFragment.newInstance(CHANNELS[position].channelId);
            }

            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(CHANNELS[position].titleRes);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // A single channel needs no tabs.
        tabLayout.setVisibility(CHANNELS.length > 1 ? View.VISIBLE : View.GONE);
    }

    public static class Channel {
        public final int channelId;
        public final int titleRes;

        public Channel(int channelId, int titleRes) {
            this.channelId = channelId;
            this.titleRes = titleRes;
        }
    }

    /**
     * One channel's feed page.
     */
    public static class ChannelFragment extends Fragment {
        private static final String ARG_CHANNEL_ID = "args_channel_id";

        private WebView webView;

        public static ChannelFragment newInstance(int channelId) {
            Bundle args = new Bundle();
            args.putInt(ARG_CHANNEL_ID, channelId);
            ChannelFragment fragment = new ChannelFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            webView = new WebView(inflater.getContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Articles open in this page instead of a browser.
            webView.setWebViewClient(new WebViewClient());
            return webView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            int channelId = getArguments() != null ? getArguments().getInt(ARG_CHANNEL_ID, CHANNELS[0].channelId)
                    : CHANNELS[0].channelId;
            CpuInfoViewModel viewModel = new ViewModelProvider(this).get(CpuInfoViewModel.class);
            viewModel.cpuInfoUrl.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String url) {
                    if (webView != null && !TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            });
            if (viewModel.cpuInfoUrl.getValue() == null) {
                viewModel.loadCpuInfoUrl(channelId);
            }
        }

        @Override
        public void onDestroyView() {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.onDestroyView();
        }
    }
}
