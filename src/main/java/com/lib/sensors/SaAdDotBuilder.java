package com.lib.sensors;

/**
 * 神策广告点位对象的构建器
 * 使用build()方法生成广告点位对象
 */
public class SaAdDotBuilder {
    public static class SaAdDot {
        String eventName;

        String adPlatform;

        String adId;

        String adIdThird;

        int adPrice = 0;

        int adIndex = 0;

        String adPosPlan;

        String adPosSceneName;

        String adPosType;

        /**
         * 广告位id
         */
        String posId;

        /**
         * true表示请求/展示成功
         */
        boolean isSucceed = true;
        /**
         * 错误详情，不成功时必填，（失败原因或者竞品id&&价格）
         */
        String errorDetail;

        public String getEventName() {
            return this.eventName;
        }

        private SaAdDot() {
        }
    }

    String eventName;

    //广平台（数据平台-广告平台），参见广告平台词汇表
    String adPlatform;

    //平台规则的广告id
    String adId;

    //第三方sdk的ID
    String adIdThird;

    //千次广告位 eCPM，单位分；调用详情中如有，必填
    int adPrice = 0;

    //广告序列位；调用详情中如有，必填
    int adIndex = 0;

    //广告点位方案序号
    String adPosPlan;

    //广告场景（如app_entrance等）；调用详情中如有，必填
    String adPosSceneName;

    //广告样式： 开屏 / 插页 / 横幅信息流 / 沉浸式信息流 / 激励视频；调用详情中如有，必填
    String adPosType;

    //广告位id
    String posId;

    //true表示请求/展示成功
    boolean isSucceed = true;

    //错误详情，不成功时必填，（失败原因或者竞品id&&价格）
    String errorDetail;

    /**
     * 介质广告id（第三方渠道id），一般是广告平台生成
     */
    public SaAdDotBuilder adId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * 第三方SDK的id
     */
    public SaAdDotBuilder adIdThird(String adIdThird) {
        this.adIdThird = adIdThird;
        return this;
    }

    /**
     * 广告序列位
     * 调用详情中如有，必填
     */
    public SaAdDotBuilder adIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    /**
     * 广平台（数据平台-广告平台），参见广告平台词汇表
     */
    public SaAdDotBuilder adPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
        return this;
    }

    /**
     * 广告点位方案序号
     */
    public SaAdDotBuilder adPosPlan(String adPosPlan) {
        this.adPosPlan = adPosPlan;
        return this;
    }

    /**
     * 广告场景（如app_entrance等）；调用详情中如有，必填
     */
    public SaAdDotBuilder adPosSceneName(String adPosSceneName) {
        this.adPosSceneName = adPosSceneName;
        return this;
    }

    /**
     * 广告样式
     * 开屏 / 插页 / 横幅信息流 / 沉浸式信息流 / 激励视频
     * 调用详情中如有，必填
     */
    public SaAdDotBuilder adPosType(String adPosType) {
        this.adPosType = adPosType;
        return this;
    }

    /**
     * 千次广告位 eCPM，单位：分；调用详情中如有，必填
     */
    public SaAdDotBuilder adPrice(int adPrice) {
        this.adPrice = adPrice;
        return this;
    }

    /**
     * 把字段复制到广告点位对象上
     */
    public SaAdDot build() {
        SaAdDot saAdDot = new SaAdDot();
        saAdDot.eventName = this.eventName;
        saAdDot.isSucceed = this.isSucceed;
        saAdDot.adPlatform = this.adPlatform;
        saAdDot.adId = this.adId;
        saAdDot.adIdThird = this.adIdThird;
        saAdDot.adPrice = this.adPrice;
        saAdDot.adIndex = this.adIndex;
        saAdDot.adPosPlan = this.adPosPlan;
        saAdDot.adPosSceneName = this.adPosSceneName;
        saAdDot.adPosType = this.adPosType;
        saAdDot.posId = this.posId;
        saAdDot.errorDetail = this.errorDetail;

        return saAdDot;
    }


    /**
     * 错误详情，不成功时必填
     */
    public SaAdDotBuilder errorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    /**
     * 事件名称
     */
    public SaAdDotBuilder eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }


    public String getEventName() {
        return this.eventName;
    }

    /**
     * true表示请求/展示成功
     */
    public SaAdDotBuilder isSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
        return this;
    }

    /**
     * 广告位id
     */
    public SaAdDotBuilder posId(String posId) {
        this.posId = posId;
        return this;
    }
}
