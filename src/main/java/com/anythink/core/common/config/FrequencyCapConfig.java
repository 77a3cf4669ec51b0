package com.anythink.core.common.config;

/**
 * 频次控制配置
 */
public final class FrequencyCapConfig extends AbstractAdUnit {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    /**
     * Package-private, so classes in this package can write it without the setter.
     */
    long lastShownAt;       // 最后展示时间

    long displayIntervalMs; // 展示间隔（毫秒）

    int limit;              // 频次上限

    int impressionCount;    // 展示计数

    /**
     * 设置展示间隔
     *
     * @param displayIntervalMs 展示间隔（毫秒）
     */
    public final void setDisplayIntervalMs(long displayIntervalMs) {
        this.displayIntervalMs = displayIntervalMs;
    }

    /**
     * 设置最后展示时间
     *
     * @param lastShownAt 最后展示时间戳
     */
    public final void setLastShownAt(long lastShownAt) {
        this.lastShownAt = lastShownAt;
    }

    /**
     * 设置频次上限
     *
     * @param limit 频次上限
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 设置展示计数
     *
     * @param impressionCount 展示计数
     */
    public final void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    /**
     * 获取展示计数
     *
     * @return 展示计数
     */
    public final int getImpressionCount() {
        return impressionCount;
    }

    /**
     * 检查是否可以再次展示
     *
     * @return true 如果可以展示，false 如果受频率限制
     */
    public final boolean getClickUrl2() {
        // True only when strictly more than displayIntervalMs has passed since lastShownAt. With
        // lastShownAt 10000 and an interval of 5000, now 15000 gives false and 15001 gives true.
        // limit and impressionCount are not checked here.
        return System.currentTimeMillis() - lastShownAt > this.displayIntervalMs;
    }

    /**
     * 获取频次上限
     *
     * @return 频次上限
     */
    public final int getLimit() {
        return limit;
    }

    /**
     * 获取配置类型标识
     *
     * @return 配置类型：3
     */
    @Override
    public final int getType() {
        return 3;
    }
}
