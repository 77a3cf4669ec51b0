/*
 * Oppo network guide style, which the factory picks for type 8 on Oppo devices: a fixed layout and
 * drawable, and no animation path.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.R;

public class OppoNetStyle extends BaseGuideStyle {
    protected OppoNetStyle(int type) {
        super(type);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_oppo_wifi;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_oppo_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }
}
