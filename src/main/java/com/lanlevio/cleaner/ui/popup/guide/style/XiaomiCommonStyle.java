/*
 * Xiaomi common guide style, with a fixed layout, no icon (0) and a Lottie path chosen by source
 * type.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.R;

public class XiaomiCommonStyle extends BaseGuideStyle {
    protected XiaomiCommonStyle(int type) {
        super(type);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_xm_common;
    }

    @Override
    public String getAnimationPath() {
        switch (type) {
            case 6:
                return "lottie/outside/xm/memory";
            case 7:
                return "lottie/outside/xm/unlock";
            case 9:
                return "lottie/outside/xm/charge";
            case 10:
                return "lottie/outside/xm/unplug";
            case 13:
                return "lottie/outside/xm/battery";
        }
        // Unlisted types, such as 11 and 12, give null. The factory sends type 8 on Xiaomi devices
        // to XiaomiNetStyle rather than here.
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }
}
