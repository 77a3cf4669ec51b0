package com.lanlevio.cleaner.constant;

import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_A;

/**
 * 广告场景
 */
public enum AdScene {
    /**
     * 插屏视频-应用内
     */
    INTERACTION_VIDEO_INTERNAL(PLACEHOLDER_A, "插屏视频-应用内"),
    /**
     * 插屏视频-应用外
     */
    INTERACTION_VIDEO_OUTSIDE(PLACEHOLDER_A, ""),
    /**
     * 插屏图片-应用内
     */
    INTERACTION_PICTURE_INTERNAL(PLACEHOLDER_A, "插屏图片-应用内"),

    /**
     * 激励视频-应用内
     */
    REWARD_VIDEO_INTERNAL(PLACEHOLDER_A, "激励视频-应用内"),

    /**
     * 信息流-应用内
     */
    NATIVE_INTERNAL(PLACEHOLDER_A, "信息流-应用内"),

    /**
     * 信息流横幅应用外
     */
    NATIVE_OUTSIDE(PLACEHOLDER_A, ""),

    /**
     * 信息流-应用外
     */
    NATIVE_EXTERNAL(PLACEHOLDER_A, "信息流-应用外"),

    /**
     * 信息流-应用外2
     */
    NATIVE_EXTERNAL2(PLACEHOLDER_A, "信息流-应用外2"),

    /**
     * 返回信息流-功能返回
     */
    NATIVE_RESULT_BACK(PLACEHOLDER_A, "信息流-功能返回"),

    /**
     * 短视频
     */
    DRAW_VIDEO_SHORT_VIDEO(PLACEHOLDER_A, ""),

    /**
     * 开屏-启动
     */
    SPLASH(PLACEHOLDER_A, "开屏-启动"),

    /**
     * 开屏-退出
     */
    SPLASH_EXIT(PLACEHOLDER_A, "开屏-退出"),

    ;

    private String adSceneId;

    private String adSceneDesc;

    AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    public static AdScene createAdScene(String desc) {
        AdScene result = INTERACTION_VIDEO_INTERNAL;

        AdScene[] scenes = values();
        for (AdScene adScene : scenes) {
            if (adScene.getAdSceneDesc().equals(desc)) {
                result = adScene;
                break;
            }
        }
        return result;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    public String getAdSceneId() {
        return adSceneId;
    }
}
