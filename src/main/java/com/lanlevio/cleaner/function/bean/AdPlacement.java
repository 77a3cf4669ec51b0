package com.lanlevio.cleaner.function.bean;

import com.lanlevio.cleaner.constant.AdScene;
import com.lib.common.utils.ScreenUtils;

public class AdPlacement {
    public AdScene scene;
    public int offset;

    public AdPlacement(AdScene scene) {
        // The default offset is the screen width minus dpToPx(32). For example, 1080 - 96 = 984
        // when that call returns 96.
        this(scene, ScreenUtils.screenWidth - ScreenUtils.dpToPx(32.0F));
    }

    public AdPlacement(AdScene scene, int offset) {
        this.scene = scene;
        this.offset = offset;
    }
}
