/*
 * Runs a camera-scan screen with two stacked containers. The detect container holds
 * CctvDetectFragment, and the result container holds the shared CommonCleanResultFragment, which
 * showResult reveals by hiding the detect container. When start is given false, the scan is
 * skipped and the result is shown straight away. Both paths post sticky EventBus objects: an ad
 * placement in initData and a target key in showResult. Every exit goes through the overridden
 * finish, which opens NFActivity before this screen closes.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.bean.AdPlacement;
import com.lanlevio.cleaner.function.bean.AdTargetHolder;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.cctv.CctvDetectFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.to.base.common.Logger;

import org.greenrobot.eventbus.EventBus;

public class CctvDetectActivity extends BaseActivity {
    private static final String NEED_DETECT_EXTRA = "intent_key_need_detect";
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fragment_detect)
    FrameLayout mFlDetect;
    @BindView(R.id.fragment_result)
    FrameLayout mFlResult;
    private boolean needDetect;

    public static void start(Activity activity, boolean needDetect) {
        Intent intent = new Intent(activity, CctvDetectActivity.class);
        intent.putExtra(NEED_DETECT_EXTRA, needDetect);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    protected int getLayoutId() {
        // A missing extra defaults to true, so a launch without the flag runs the detection step.
        needDetect = getIntent().getBooleanExtra(NEED_DETECT_EXTRA, true);
        return R.layout.activity_camera_detect;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        DisplayUtils.setStatusBarPadding(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        if (needDetect) {
            // The fragment is added only when the container is empty, so a fragment the manager
            // restored after recreation is not stacked with a second copy; commitAllowingStateLoss
            // lets the commit go through even after state was saved, at the risk of that
            // transaction being lost.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_detect) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_detect, new CctvDetectFragment())
                        .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                        .commitAllowingStateLoss();
            }
        } else {
            showResult();
        }
        // Posted as sticky, so a subscriber that registers later still receives the latest
        // AdPlacement.
        EventBus.getDefault().postSticky(new AdPlacement(AdScene.NATIVE_RESULT_BACK));
    }

    @Override
    public void finish() {
        // Because finish is overridden, the header icon and any other finish call all launch
        // NFActivity before this activity ends.
        NFActivity.start(this);
        super.finish();
    }

    /**
     * It is public, so it can be called from outside initData. The detect container is set
     * INVISIBLE rather than GONE, so it keeps its layout space while the result container shows.
     */
    public void showResult() {
        UmengEvent.create("show_camera_scan_result").send();
        mFlDetect.setVisibility(View.INVISIBLE);
        // The same emptiness guard means repeated showResult calls add only one result fragment,
        // though the event, sticky post and log below still run each time.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_result) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_result, CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.cctv_result_title)), getString(R.string.cctv_result_desc)
                            , AdScene.NATIVE_INTERNAL, 2))
                    .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                    .commitAllowingStateLoss();
        }
        // The sticky post replaces any earlier sticky AdTargetHolder with this key, and the next
        // line logs the same key.
        EventBus.getDefault().postSticky(new AdTargetHolder("key_entry_main_other"));
        Logger.info("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }
}
