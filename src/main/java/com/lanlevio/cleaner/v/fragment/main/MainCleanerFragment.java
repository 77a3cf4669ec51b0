/*
 * Drives the main cleaner screen. It starts scans through the activity-scoped ScanViewModel,
 * animates the one-key button between a scan role and a clean role, and opens detail screens
 * through DetailFragmentHolder. The view model and all its observers are set up in onFirstResume,
 * so mViewModel is null before the first resume. The button's current text decides what a tap
 * does. Guide events from EventBus open the detail list. A clean on a day other than the stored
 * auto-widget day arms the static pendingGuideClean flag, and a later resume then asks to pin a
 * widget.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.ScanViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.to.base.common.DeviceUtils;
import com.to.base.common.PrefsHelper;
import com.lib.common.utils.DateUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCleanerFragment extends BaseImageFragment {

    @BindView(R.id.tv_rubbish_size)
    TextView mTvRubbishSize;
    @BindView(R.id.vs_finger_guide)
    ViewStub mFingerGuideVs;
    @BindView(R.id.tv_one_key_clean)
    TextView mTvOneKeyClean;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvRubbishDetail;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    /**
     * Static, so every instance shares it: onCreate clears it, onOneKeyClick sets it and
     * mGuideCleanRunnable consumes it.
     */
    public static boolean pendingGuideClean = false;
    /**
     * False while a scan runs and set true by the scanResults observer, so currentGroup updates
     * stop overwriting the detail text once results arrive.
     */
    private boolean scanFinished = false;

    private ScanViewModel mViewModel;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Loaded from prefs in onFirstResume; while it is false, the finger guide appears after each
     * button grow animation.
     */
    private boolean hasUsedOneKeyClean;

    @OnClick({R.id.tv_one_key_clean})
    public void onOneKeyClick(){
        if(DeviceUtils.isFastClick()){
            return;
        }
        // The button text is the state: the scanResults observer sets the scan label when the
        // total is 0 and the clean label otherwise. Comparing against getString keeps the check
        // tied to the same string resource.
        if(mTvOneKeyClean.getText().equals(getString(R.string.main_one_key_scan))){
            // The subscription goes to addDisposable. A scan restarts only when the permission
            // result is true; a denial does nothing.
            addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if(aBoolean){
                        resetCleanButton();
                    }
                }
            }));
        }else{
            UmengEvent.create("click_main_rubbish_clean").send();
            DetailFragmentHolder.getInstance().showDetailFragment(CleanAllFragment.newInstance(true), false);

            // On the first real clean, the flag is persisted so later launches skip the finger
            // guide, and the stub is hidden in case it is showing.
            if (!hasUsedOneKeyClean) {
                hasUsedOneKeyClean = true;
                PrefsHelper.getInstance("cleaner_cache").putBoolean("sp_key_has_used_one_key_clean", true);
                if (mFingerGuideVs != null) {
                    mFingerGuideVs.setVisibility(View.GONE);
                }
            }

            // Arms the widget prompt only when the stored auto-widget time is not on the current
            // day.
            if (isAutoWidgetTimeExpired()) {
                pendingGuideClean = true;
            }
        }
    }

    @OnClick(R.id.tv_rubbish_detail)
    public void onRubbishDetailClick(){
        UmengEvent.create("click_main_rubbish_detail").send();
        // The detail list opens with newInstance(false), marking that this entry did not come from
        // the function guide, and with true as the holder's second argument.
        DetailFragmentHolder.getInstance().showDetailFragment(AppRubbishDetailFragment.newInstance(false), true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_cleaner;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        EventBus.register(this);
        // Reset on every new fragment so a pending prompt from an earlier instance is not carried
        // over through the static field.
        pendingGuideClean = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideClean(EventMessage<String> message) {
        // 269: a function guide card was clicked
        if (message.getCode() == 269) {
            // Matched case-insensitively; it is the same key AppRubbishDetailFragment reports to
            // FuncGuideHelper.
            if ("key_entry_main_clean".equalsIgnoreCase(message.getData())) {
                DetailFragmentHolder.getInstance().showDetailFragment(AppRubbishDetailFragment.newInstance(true), true);
            }
        }
    }

    private boolean isAutoWidgetTimeExpired() {
        long lastTime = PrefsHelper.getInstance("cleaner_cache").getLongOrDefault("sp_key_auto_widget_time", 0);
        // True when the stored time and now fall on different days, as judged by
        // DateUtils.isSameDay.
        return !DateUtils.isSameDay(lastTime, System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume schedules a check 500 ms later. The runnable rechecks isResumed, so a pause
        // within that window skips the prompt and leaves pendingGuideClean set for the next
        // resume.
        mHandler.postDelayed(mGuideCleanRunnable, 500);
    }

    private Runnable mGuideCleanRunnable = () -> {
        if (pendingGuideClean && isResumed()) {
            WidgetManager.getInstance().requestPinWidget(requireContext(), true);
            pendingGuideClean = false;
        }
    };

    /**
     * Unlike onGuideClean, this subscriber sets no thread mode, so greenrobot EventBus delivers it
     * on the posting thread.
     */
    @Subscribe
    public void updateRubbish(EventMessage msg){
        // 258: system cache changed, 259: residual files changed
        if(msg.getCode() == 258){
            mViewModel.updateSystemCache();
        }else if(msg.getCode() == 259){
             mViewModel.updateResidual();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts a new scan. It clears scanFinished, asks the view model to scan, shrinks and hides
     * the button, and loops the Lottie animation. It returns early when the views are unbound.
     */
    public void resetCleanButton(){
        if (mTvOneKeyClean == null) {
            return;
        }
        scanFinished = false;
        mViewModel.startScan();
        // setVisibility takes effect at once, while the scale animation keeps running on the
        // hidden view; the results observer later resets the scale to 0 and grows the button back.
        ViewCompat.animate(mTvOneKeyClean).scaleX(0).scaleY(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        mTvOneKeyClean.setVisibility(View.INVISIBLE);
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.playAnimation();
    }


    @Override
    public void onFirstResume() {
        super.onFirstResume();

        // Fetched here rather than in onCreate, so it is available only from the first resume
        // onward.
        mViewModel = ViewModelProviders.of(getActivity()).get(ScanViewModel.class);

        hasUsedOneKeyClean = PrefsHelper.getInstance("cleaner_cache").getBooleanOrDefault("sp_key_has_used_one_key_clean", false);
        // Observed with the activity as owner, so it can fire after this fragment's views are
        // unbound, which is why the null check is there.
        mViewModel.totalSizeText.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(mTvRubbishSize != null) {
                    mTvRubbishSize.setVisibility(View.VISIBLE);
                    mTvRubbishSize.setText(s);
                }

            }
        });
        mViewModel.scanResults.observe(this, new Observer<List<RubbishCategory>>() {
            @Override
            public void onChanged(List<RubbishCategory> rubbishCategories) {

                scanFinished = true;
                // A total of 0 turns the button into a scan button and shows one of two status
                // texts, chosen by hasStoragePermission. Any other total offers cleaning and shows
                // the detail link.
                if (mViewModel.getTotalSize() == 0) {
                    mTvRubbishDetail.setVisibility(View.INVISIBLE);
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvRubbishSize.setText(hasStoragePermission() ? "清理完成" : "缺乏权限");
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_scan));

                } else {
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_clean));
                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_detail));
                }

                // The scale is set to 0 before animating to 1, so the button always grows in from
                // nothing, even if the shrink in resetCleanButton was cut short.
                mTvOneKeyClean.setScaleX(0);
                mTvOneKeyClean.setScaleY(0);

                ViewCompat.animate(mTvOneKeyClean).scaleX(1).scaleY(1).
                        setDuration(300).setInterpolator(new AccelerateInterpolator()).
                        setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // The finger guide stub is shown only after the grow animation
                                // ends, and only until one-key clean has been used.
                                if (!hasUsedOneKeyClean && mFingerGuideVs != null) {
                                    mFingerGuideVs.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();

            }
        });
        mViewModel.currentGroup.observe(this, new Observer<RubbishApp>() {
            @Override
            public void onChanged(RubbishApp rubbishGroup) {
                // Per-app progress text appears only while scanning; emissions that arrive after
                // results are ignored.
                if (!scanFinished) {
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_scanning, rubbishGroup.getName()));
                }

            }
        });

        // Any change of scanState restarts a scan, whatever its value, unless the fragment is
        // being removed.
        mViewModel.scanState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if(isRemoving()){
                    return;
                }

                resetCleanButton();
            }
        });
    }

}
