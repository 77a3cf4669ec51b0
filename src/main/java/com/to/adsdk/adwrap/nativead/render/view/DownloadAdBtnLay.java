/*
 * Inflates the download button layout into itself. While attached to a window it runs two
 * animations: a repeating scale pulse on the wave image and the frame animation set as the icon's
 * background. Starting on attach and stopping on detach ties both to the window's lifetime. Each
 * attach creates a fresh ScaleAnimation.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk.R;

public class DownloadAdBtnLay extends FrameLayout {
    public DownloadAdBtnLay(Context context) {
        this(context, null);
    }

    private ScaleAnimation scaleAnimation;
    private AnimationDrawable iconAnimation;

    private void startWaveAnimation() {
        ImageView downloadWaveIv = findViewById(R.id.download_wave_iv);
        // This grows from 1x to 1.66x around the view's centre (pivots at 0.5 of its own size).
        // With repeat count -1 it restarts every 1000 ms until cancelled.
        scaleAnimation = new ScaleAnimation(1, 1.66f, 1, 1.66f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setDuration(1000);
        downloadWaveIv.startAnimation(scaleAnimation);

        ImageView downloadIconIv = findViewById(R.id.download_ad_iv);
        // The icon's background must be an AnimationDrawable, or this cast throws. Both ids must
        // also exist in the inflated layout.
        iconAnimation = (AnimationDrawable) downloadIconIv.getBackground();
        iconAnimation.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startWaveAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The icon animation is stopped only if it is running. The scale animation is cancelled
        // whenever one was created.
        if (iconAnimation != null && iconAnimation.isRunning()) {
            iconAnimation.stop();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);

    }
}
