/*
 * Shows the shared clean-result fragment after a clean. start packs the freed size, an ad
 * description string and a result-from code into the intent. initData turns these into the
 * fragment's title, description, ad scene and source argument. A positive size gives a title that
 * includes the formatted size, while zero or less gives the plain completed title. As in
 * CctvDetectActivity, finish opens NFActivity before closing.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.FileUtils;

public class CommonCleanResultActivity extends BaseActivity {
    private static final String NATIVE_AD_DESC_KEY = "intent_key_native_ad_desc";
    private static final String CLEAN_SIZE_KEY = "intent_key_clean_size";
    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;

    public static void start(Activity activity, long cleanSize, String nativeAdDesc, int resultFrom) {
        Intent intent = new Intent(activity, CommonCleanResultActivity.class);
        intent.putExtra(CLEAN_SIZE_KEY, cleanSize);
        // This literal key is repeated when the value is read in initData, so both places must
        // stay the same.
        intent.putExtra("args_result_from", resultFrom);
        intent.putExtra(NATIVE_AD_DESC_KEY, nativeAdDesc);
        activity.startActivity(intent);
    }

    @Override
    protected View getStatusBarView() {
        // The header view is handed to the base class as this screen's status-bar view.
        return mCommonHeaderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_clean_result;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        long cleanSize = getIntent().getLongExtra(CLEAN_SIZE_KEY, 0L);
        // The value is null when the caller gave no description, and it is passed unchanged to
        // AdScene.createAdScene.
        String nadString = getIntent().getStringExtra(NATIVE_AD_DESC_KEY);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                super.onIconClick(view);
                finish();
            }
        });
        String resultDesc = getString(R.string.clean_result_completed_subtitle);
        // The fragment is built every time, even when the check below discards it; for example,
        // cleanSize 0 selects the plain completed title, with no size shown.
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(cleanSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title, FileUtils.formatFileSize(cleanSize)))
                        : getString(R.string.clean_result_completed_title), resultDesc,
                AdScene.createAdScene(nadString), getIntent().getIntExtra("args_result_from", 0));
        // The fragment is added only when fl_result is empty, so a fragment restored after
        // recreation is not duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_result) == null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .add(R.id.fl_result, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        NFActivity.start(this);
        super.finish();
    }
}
