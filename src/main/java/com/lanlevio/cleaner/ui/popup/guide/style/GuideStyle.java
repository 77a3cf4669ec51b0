package com.lanlevio.cleaner.ui.popup.guide.style;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * Implementations return null from getAnimationPath when there is no animation, and 0 from
 * getIconRes when there is no icon.
 */
public interface GuideStyle {
    /**
     * Popup layout file id
     *
     * @return layout
     */
    @LayoutRes
    int getLayoutRes();

    /**
     * Animation config file path
     *
     * @return lottie anim json path
     */
    String getAnimationPath();

    @DrawableRes
    int getIconRes();

    String getTitle();

    String getUrgentCleanText();

    String getQuickCleanText();

    String getDeepCleanText();

    boolean isRecommended();
}
