/*
 * Huawei common guide style, with a fixed layout, no icon (0) and a Lottie path chosen by source
 * type.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.R;

public class HuaweiCommonStyle extends BaseGuideStyle {
    protected HuaweiCommonStyle(int type) {
        super(type);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_common;
    }

    @Override
    public String getAnimationPath() {
        switch (type) {
            case 6:
                return "lottie/outside/hw/memory";
            case 7:
                return "lottie/outside/hw/unlock";
            case 9:
                return "lottie/outside/hw/charge";
            case 10:
                return "lottie/outside/hw/unplug";
            case 13:
                return "lottie/outside/hw/battery";
        }
        // Unlisted types, such as 8, 11 and 12, give null. From the factory, type 8 arrives here
        // only through its fallback for unmatched brands.
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }
}
