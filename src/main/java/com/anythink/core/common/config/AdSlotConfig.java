package com.anythink.core.common.config;

/**
 * 广告位配置
 */
public final class AdSlotConfig extends AbstractAdUnit {
    private String adSlotId; // 广告位编号

    /**
     * 获取广告位编号
     *
     * @return 广告位编号
     */
    public final String getAdSlotId() {
        return adSlotId;
    }

    /**
     * 设置广告位编号
     *
     * @param adSlotId 广告位编号
     */
    public final void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    /**
     * 获取配置类型标识
     *
     * @return 配置类型：2
     */
    @Override
    public final int getType() {
        // Type tag 2. AdUrlBuilder returns 1 and FrequencyCapConfig returns 3, so each config
        // class has its own value.
        return 2;
    }
}
