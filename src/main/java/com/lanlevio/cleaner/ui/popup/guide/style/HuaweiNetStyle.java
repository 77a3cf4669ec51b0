/*
 * Huawei network guide style, which the factory picks for type 8 on Huawei devices: a fixed layout
 * and drawable, and no animation path.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.R;

public class HuaweiNetStyle extends BaseGuideStyle {
    protected HuaweiNetStyle(int type) {
        super(type);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_huawei_wifi;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }
}
