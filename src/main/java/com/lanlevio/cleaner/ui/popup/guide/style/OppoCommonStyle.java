/*
 * Oppo common guide style, with a fixed layout, no icon (0) and a Lottie path chosen by source
 * type.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.R;

public class OppoCommonStyle extends BaseGuideStyle {
    protected OppoCommonStyle(int type) {
        super(type);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_oppo_common;
    }

    @Override
    public String getAnimationPath() {
        switch (type) {
            case 6:
                return "lottie/outside/oppo/memory";
            case 7:
                return "lottie/outside/oppo/unlock";
            case 9:
                return "lottie/outside/oppo/charge";
            case 10:
                return "lottie/outside/oppo/unplug";
            case 13:
                return "lottie/outside/oppo/battery";
        }
        // Unlisted types, such as 11 and 12, give null. The factory sends type 8 on Oppo devices
        // to OppoNetStyle rather than here.
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }
}
