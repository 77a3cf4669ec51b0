package app.ui.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.bean.AdTargetHolder;
import com.lanlevio.cleaner.function.bean.CachedValue;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.guide.SGM;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared frame of the function screens opened from the feature grid, the resident notification
 * and the outside guide popup (speed-up, cooling, network): a header with a back icon, the
 * function's own work, then the common result page in R.id.fl_result.
 * <p>
 * The intent carries "auto" (start the work without waiting for a tap: the screen was opened by an
 * action outside the grid) and the SplashSource it came from: 15 is the function guide, 6 to 14 an
 * outside popup.
 */
abstract class BaseResultActivity extends BaseActivity {
    static final String EXTRA_AUTO = "intent_key_auto";

    CommonHeaderView headerView;
    private boolean resultShown;

    /**
     * The grid entry key of this function (MainEntryKey).
     */
    abstract String getEntryKey();

    abstract int getTitleRes();

    static Intent buildIntent(Context context, Class<? extends Activity> screen, boolean auto) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_AUTO, auto);
        // A receiver or the application context has no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static Intent buildIntent(Context context, Class<? extends Activity> screen, boolean auto, int source) {
        Intent intent = buildIntent(context, screen, auto);
        SplashSource.putSource(intent, source);
        return intent;
    }

    boolean isAuto() {
        return getIntent().getBooleanExtra(EXTRA_AUTO, false);
    }

    /**
     * Asked before initData, so it looks the header up itself.
     */
    @Override
    protected View getStatusBarView() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(getTitleRes()));
        headerView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        int source = SplashSource.getSource(getIntent());
        if (SplashSource.isSource15(getIntent())) {
            FuncGuideHelper.showFunctionDetail(getEntryKey());
        } else if (SplashSource.isSourceInRange(source)) {
            SGM.onShowPage(source);
        }
    }

    /**
     * The function's work was started by the user or by itself.
     */
    void onWorkStarted() {
        if (SplashSource.isSource15(getIntent())) {
            FuncGuideHelper.clickFunctionDetail(getEntryKey());
        }
    }

    /**
     * Shows the result page over the work area once, marks the grid entry as done and lets the
     * main screen offer the next function.
     */
    void showResult(CharSequence title, CharSequence subtitle, int resultFrom) {
        if (resultShown || isFinishing()) {
            return;
        }
        resultShown = true;
        findViewById(R.id.fl_result).setVisibility(View.VISIBLE);
        // Recreated screens get the page back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_result) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result, CommonCleanResultFragment.newInstance(title, subtitle, AdScene.NATIVE_INTERNAL, resultFrom))
                .commitAllowingStateLoss();
        EventBus.getDefault().post(new CachedValue(getEntryKey(), 0L, true));
        EventBus.getDefault().postSticky(new AdTargetHolder(getEntryKey()));
    }
}
