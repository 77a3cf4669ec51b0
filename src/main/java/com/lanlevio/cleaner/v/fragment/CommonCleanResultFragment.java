/*
 * Shows a cleaning result page: a title and subtitle from the arguments, a native ad placed in the
 * app bar, and, when feeds are enabled, a paged content feed in the RecyclerView below. initViews
 * sets the order: readArguments fills title, subtitle, adScene and resultFrom, which setupViews,
 * loadResultAd and reportResultShown then read. The feed shares pageIndex, loading and refreshing
 * across the scroll listener, the refresh button and the NativeCPUManager callbacks. loadAd raises
 * loading and the callbacks clear it, while refreshing decides whether a page is prepended or
 * appended. The pause, resume and destroy callbacks are forwarded to the ad controller once an ad
 * is ready.
 */
package com.lanlevio.cleaner.v.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.adlistener.AdClickListener;
import com.lanlevio.cleaner.function.news.CPUAdListenerAdapter;
import com.lanlevio.cleaner.function.news.NewsFeedReporter;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.ads.FirstShowAds;
import com.lanlevio.cleaner.function.bean.AdPlacement;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lanlevio.cleaner.v.widget.RecommendHeaderDecoration;
import com.lanlevio.cleaner.v.widget.baidu.NativeCPUView;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseImageFragment;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.base.adapter.LoadMoreAdapter;
import com.lib.common.base.adapter.OnItemChildClickListener;
import com.to.base.common.PrefsHelper;
import com.lib.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdPresenter;
import ad.sdk.config.feed.FeedConfig;

import ad.query.ViewQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonCleanResultFragment extends BaseImageFragment {

    /**
     * newInstance stores the result source under this key; readArguments falls back to 0, which
     * matches no case in reportResultShown.
     */
    public static final String ARG_RESULT_FROM = "args_result_from";

    /**
     * These are the result source codes checked by reportResultShown; only SPEED, COOLING, VIDEO,
     * WECHAT, QQ and RUBBISH lead to a show event.
     */
    public static final int RESULT_FROM_2 = 2;
    public static final int RESULT_FROM_COOLING = 3;
    public static final int RESULT_FROM_4 = 4;
    public static final int RESULT_FROM_5 = 5;
    public static final int RESULT_FROM_VIDEO = 6;
    public static final int RESULT_FROM_WECHAT = 7;
    public static final int RESULT_FROM_QQ = 8;
    public static final int RESULT_FROM_RUBBISH = 9;
    public static final int RESULT_FROM_10 = 10;
    public static final int RESULT_FROM_SPEED = 1;
    private static final String ARG_TITLE = "args_title";
    private static final String ARG_SUBTITLE = "args_subtitle";
    private static final String ARG_AD_SCENE = "args_ad_scene";
    /**
     * readArguments rebuilds this from the scene description string; it is used to load the
     * app-bar ad and is posted again in onDestroy.
     */
    private AdScene adScene;
    /**
     * Every NewsFeedReporter call passes this tag, so all feed events from this page are grouped
     * under it.
     */
    private String sourceTag = "result";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.ad_layout)
    ViewGroup mAdLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.fl_refresh)
    FrameLayout mFlRefresh;
    @BindView(R.id.ll_refreshing)
    View mRefreshingView;
    private CharSequence title;
    private CharSequence subtitle;
    /**
     * This stays null until onAdReady runs, which is why every lifecycle forward checks it first.
     */
    private NativeAdPresenter adController;
    private int resultFrom;
    /**
     * The first load requests page 1, and each scroll-end load and each refresh pre-increments it,
     * so requests go 1, 2, 3 and so on.
     */
    private int pageIndex = 1;
    /**
     * Every feed request uses the channel id of the first entry in NewsPagerFragment.CHANNELS.
     */
    private int adSlotId = NewsPagerFragment.CHANNELS[0].channelId;
    private LoadMoreAdapter<IBasicCPUData> feedAdapter;
    private NativeCPUManager cpuManager;
    private ViewQuery adHelper = new ViewQuery(getContext());
    /**
     * This is true from loadAd until onAdLoaded or onAdError. The scroll listener skips requests
     * while it is set, so repeated bottom hits do not stack page loads.
     */
    private boolean loading;
    /**
     * setRefreshing sets this; onAdLoaded prepends the page when it is true and appends it
     * otherwise.
     */
    private boolean refreshing;

    /**
     * Maps resultFrom to an event name. The cooling case sends its event directly and leaves
     * resultEvent null, so that event goes out once. For example, 9 sends
     * "show_rubbish_clean_result", while 2 sends nothing.
     */
    private void reportResultShown() {
        String resultEvent = null;
        switch (resultFrom) {
            case RESULT_FROM_SPEED:
                resultEvent = "show_phone_speed_result";
                break;
            case RESULT_FROM_COOLING:
                UmengEvent.create("show_phone_cool_result").send();
                break;
            case RESULT_FROM_VIDEO:
                resultEvent = "show_video_clean_result";
                break;
            case RESULT_FROM_WECHAT:
                resultEvent = "show_wechat_clean_result";
                break;
            case RESULT_FROM_QQ:
                resultEvent = "show_qq_clean_result";
                break;
            case RESULT_FROM_RUBBISH:
                resultEvent = "show_rubbish_clean_result";
                break;
            default:
                break;
        }

        // This check filters out both the cooling case, which has already sent its event, and the
        // sources with no event.
        if (!TextUtils.isEmpty(resultEvent)) {
            UmengEvent.create(resultEvent).send();
        }
    }

    /**
     * Returns early when the scene has no id or the fragment has no activity. The requested width
     * is the screen width less 32 dp, for example 1080 px at density 3 gives 1080 − 96 = 984 px,
     * with a height of 0.
     */
    private void loadResultAd() {
        if (TextUtils.isEmpty(adScene.getAdSceneId()) || getActivity() == null) {
            return;
        }
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName(adScene.getAdSceneId())
                .setText(adScene.getAdSceneDesc())
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dpToPx(32f), 0)
                .setStyle(6)
                .build();
        // onAdReady keeps the controller for the lifecycle forwards and shows the ad; the rendered
        // view then arrives in onAdRendered.
        AdManager.getInstance().loadNativeAd(getActivity(), adInfo, new AdClickListener(adScene) {
            @Override
            public void onAdReady(NativeAdPresenter controller, AdTraceInfo traceInfo, boolean canShow) {
                adController = controller;
                controller.show(CommonCleanResultFragment.this.getActivity());
            }

            @Override
            public void onAdRendered(View view) {
                super.onAdRendered(view);
                // unbind sets the bound views to null, so this check stops a late render from
                // touching a released layout.
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                    // The layout params are MATCH_PARENT width and WRAP_CONTENT height, so the ad
                    // fills the app bar's width.
                    mAdLayout.addView(view, new ViewGroup.LayoutParams(-1, -2));
                    mAdLayout.setVisibility(View.VISIBLE);
                    // The app bar is redrawn so the newly visible ad content shows up.
                    mAppBarLayout.postInvalidate();
                }
                FirstShowAds.getInstance().showSpeedupInfoAd();
            }

            @Override
            public void onAdError(AdError2 error) {

            }

            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Releases the ad controller if one exists, then posts an AdPlacement with the same scene and
     * the same 32 dp-reduced width used in loadResultAd to the default EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.onDestroy();
        }
        EventBus.getDefault().post(new AdPlacement(adScene, ScreenUtils.screenWidth - ScreenUtils.dpToPx(32f)));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adController != null) {
            adController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adController != null) {
            adController.onResume();
        }
    }

    /**
     * Needs readArguments to have run first, because it displays the title and subtitle read
     * there. A null outline provider removes the app bar's elevation shadow.
     */
    private void setupViews() {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);

        mAppBarLayout.setOutlineProvider(null);
        mRecyclerView.addItemDecoration(new RecommendHeaderDecoration());
    }

    /**
     * With no arguments, every field keeps its default and resultFrom stays 0.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            title = bundle.getCharSequence(ARG_TITLE);
            subtitle = bundle.getCharSequence(ARG_SUBTITLE);
            adScene = AdScene.createAdScene(bundle.getString(ARG_AD_SCENE));
            resultFrom = bundle.getInt(ARG_RESULT_FROM, 0);
        }
    }

    /**
     * Returns at once when feeds are disabled, so the listeners, adapter and cpuManager are never
     * created and loadAd is never reached.
     */
    private void initFeeds() {
        if (!FeedConfig.isEnabled()) {
            return;
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shrink the list's side margins as the app bar collapses
                int y = appBarLayout.getHeight() + verticalOffset;
                int defMargin = ScreenUtils.dpToPx(16f);
                // This works out to min(defMargin, y). With defMargin = 48 px, y = 200 gives 48, y
                // = 20 gives 20, and y = 0 gives 0, so the margins reach zero only when the bar is
                // fully collapsed.
                int minMargin = defMargin - Math.max(defMargin - y, 0);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
                // Layout is requested only when a margin actually changes, which avoids a layout
                // pass on every offset event.
                if (params.leftMargin != minMargin || params.rightMargin != minMargin) {
                    params.leftMargin = minMargin;
                    params.rightMargin = minMargin;
                    mRecyclerView.requestLayout();
                }

                // The refresh button is visible only while the app bar is fully collapsed, that is
                // when y is 0.
                mFlRefresh.setVisibility(y == 0 ? View.VISIBLE : View.GONE);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A false result from canScrollVertically(1) means the list is at its bottom. This
                // fires on every scroll state change, so the loading flag is what prevents
                // duplicate requests.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading) {
                        loadAd(++pageIndex);
                    }
                }
            }
        });

        // Each bind empties the recycled container, binds a fresh NativeCPUView and records an
        // impression. It also reports an ad or a news card, and it does so again every time an
        // item is rebound.
        feedAdapter = new LoadMoreAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<>()) {
            @Override
            public void convert(CommonViewHolder holder, IBasicCPUData data_) {
                FrameLayout layout = (FrameLayout) holder.findView(R.id.container);
                layout.removeAllViews();
                NativeCPUView view = new NativeCPUView(CommonCleanResultFragment.this.getContext());
                view.bind(data_, adHelper);
                layout.addView(view);
                data_.onImpression(layout);
                if (NewsFeedReporter.isAdItem(data_)) {
                    NewsFeedReporter.reportNewsFeedsAdShown(sourceTag);
                } else {
                    NewsFeedReporter.reportNewsCardShown(sourceTag);
                }
            }
        };

        // The click is forwarded to the item's own handleClick before it is reported as an ad or a
        // news card click.
        feedAdapter.setOnItemChildClickListener(new OnItemChildClickListener<IBasicCPUData>() {
            @Override
            public void onItemChildClick(View view, int position, IBasicCPUData data) {
                data.handleClick(view);
                if (NewsFeedReporter.isAdItem(data)) {
                    NewsFeedReporter.reportNewsFeedsAdClicked(sourceTag);
                } else {
                    NewsFeedReporter.reportNewsCardClicked(sourceTag);
                }
            }
        });

        mRecyclerView.setAdapter(feedAdapter);

        // The feed user id is generated once and then reused. It is a random UUID with its dashes
        // removed, cut to the first 16 of its 32 hex characters, and saved in the "cleaner_cache"
        // prefs.
        PrefsHelper prefs = PrefsHelper.getInstance("cleaner_cache");
        String baiDuCpuUserId = prefs.getStringOrDefault("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(baiDuCpuUserId)) {
            baiDuCpuUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.putString2("SP_KEY_BAI_DU_FEEDS_UUID", baiDuCpuUserId);
        }
        // onAdLoaded reveals the list and clears loading. On a refresh it prepends the page and
        // stops the spinner; otherwise it appends. onAdError clears both flags.
        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new CPUAdListenerAdapter() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                mRecyclerView.setVisibility(View.VISIBLE);
                loading = false;
                NewsFeedReporter.reportNewsFeedsShown(sourceTag);
                if (refreshing) {
                    feedAdapter.prependData(list);
                    setRefreshing(false);
                } else {
                    feedAdapter.appendData(list);
                }
            }

            @Override
            public void onAdError(String message, int statusCode) {
                super.onAdError(message, statusCode);
                loading = false;
                setRefreshing(false);
            }
        });
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        cpuManager.setLpDarkMode(false);

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(baiDuCpuUserId);
        cpuManager.setRequestParameter(builder.build());

        // Each request times out after 10 s and asks for 20 items per page.
        cpuManager.setRequestTimeoutMillis(10000);

        cpuManager.setPageSize(20);

        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);
        feedAdapter.setFooterLayoutId(R.layout.item_feeds_footer);

        // The first page is requested here, with pageIndex still at 1.
        loadAd(pageIndex);

        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The list is scrolled to the top so the prepended items are in view.
                // setRefreshing(true) must come before loadAd so that onAdLoaded sees the flag and
                // prepends.
                mRecyclerView.scrollToPosition(0);
                setRefreshing(true);
                loadAd(++pageIndex);
                UmengEvent.create("click_result_feeds_refresh").send();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The parameter shadows the field. This reports the request, sets loading, and then asks
     * cpuManager for that page on adSlotId.
     */
    private void loadAd(int pageIndex) {
        NewsFeedReporter.reportNewsFeedsRequested(sourceTag);
        loading = true;
        cpuManager.loadAd(pageIndex, adSlotId, true);
    }

    /**
     * Stores the scene's description, not its id, under ARG_AD_SCENE; readArguments rebuilds the
     * scene from that string with AdScene.createAdScene.
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene, int resultFrom) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARG_TITLE, title);
        bundle.putCharSequence(ARG_SUBTITLE, subtitle);
        bundle.putString(ARG_AD_SCENE, adScene.getAdSceneDesc());
        bundle.putInt(ARG_RESULT_FROM, resultFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean_result;
    }

    /**
     * readArguments must run first, because every later step here reads the fields it fills.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        readArguments();
        setupViews();
        loadResultAd();
        reportResultShown();
        initFeeds();
        FirstShowAds.getInstance().showSpeedupResult();
    }

    /**
     * true starts an endless rotation about the icon's centre at 888 ms per turn and shows the
     * refreshing view; false stops the rotation and hides the view. Both load callbacks call it
     * with false.
     */
    private void setRefreshing(boolean refreshing) {
        if (refreshing) {
            RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(888);
            animation.setRepeatCount(Animation.INFINITE);
            mIvRefresh.startAnimation(animation);
        } else {
            mIvRefresh.clearAnimation();
        }
        this.refreshing = refreshing;
        mRefreshingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
