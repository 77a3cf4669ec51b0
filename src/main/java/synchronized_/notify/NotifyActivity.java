package synchronized_.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;

/**
 * Popup shown after an app was installed or removed: the app's icon and a line about it, and a
 * clean button. The button shows the loading text and plays the cleaning animation; when the
 * animation ends the result text is shown and the button closes the popup. Subclasses fill in
 * the texts, the icon and the animation (which also starts their clean).
 */
public abstract class NotifyActivity extends BaseActivity {
    ImageView ivIcon;
    TextView tvResult;
    private TextView tvContent;
    private TextView btnAction;
    private LottieAnimationView lottieView;
    private boolean started;
    private boolean finishedCleaning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pkg_notify;
    }

    /**
     * A floating card: the window is not laid out under the status bar.
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initParams(savedInstanceState);
        ivIcon = findViewById(R.id.iv_notify_icon);
        tvContent = findViewById(R.id.tv_notify_content);
        tvResult = findViewById(R.id.tv_notify_result);
        btnAction = findViewById(R.id.btn_notify_action);
        lottieView = findViewById(R.id.lottie_notify);
        findViewById(R.id.iv_notify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
        readIntent(getIntent());
        bindIcon(ivIcon);
        bindContent(tvContent);
    }

    private void onActionClick() {
        if (finishedCleaning) {
            finish();
            return;
        }
        if (started) {
            return;
        }
        started = true;
        btnAction.setEnabled(false);
        tvResult.setVisibility(View.VISIBLE);
        bindLoadingText(tvResult);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onCleaned();
            }
        });
        playAnimation(lottieView);
    }

    private void onCleaned() {
        if (finishedCleaning || isFinishing()) {
            return;
        }
        finishedCleaning = true;
        bindResultView(tvResult);
        btnAction.setText(R.string.notify_done);
        btnAction.setEnabled(true);
    }

    /**
     * First step of the set-up, before the views are bound.
     */
    protected void initParams(@Nullable Bundle savedInstanceState) {
    }

    abstract void readIntent(Intent intent);

    abstract void bindIcon(ImageView ivIcon);

    abstract void bindContent(TextView tvContent);

    abstract void bindLoadingText(TextView tvResult);

    abstract void bindResultView(TextView tvResult);

    abstract void playAnimation(LottieAnimationView lottieAnimationView);
}
