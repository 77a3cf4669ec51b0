package com.anythink.core.common.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 广告配置基类
 */
public abstract class BaseAdConfig<T extends AdResponseData> implements Serializable {
    /**
     * Candidate values for sortOrder. setSortOrder stores any int without checking it against
     * these.
     */
    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = 2;

    /**
     * Load-state values 1 to 3. No setter in this class or in AdUrlBuilder checks an int against
     * them.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_READY = 3;

    protected int priority;
    protected String sessionId;
    protected String placementId;
    protected String networkName;
    protected String appKey;

    /**
     * The only getter is private, so other classes can read this only through the protected field.
     */
    protected String cacheKey;

    /**
     * Same as cacheKey: the setter is public and the getter is private.
     */
    protected String userAgent;
    protected String requestUrl;

    protected String impressionUrl;
    protected String clickUrl;
    protected String notifyUrl;
    protected String landingUrl;
    protected String redirectUrl;
    protected String fallbackUrl;
    protected String resourceUrl;

    /**
     * In AdUrlBuilder's format "3" rules, notifyUrl is required and added only when this equals 1.
     * Any other value leaves notifyUrl out of the list, even when it is set.
     */
    protected int retryCount;

    /**
     * Kept in seconds as given. Nothing here converts it to milliseconds, unlike the millisecond
     * timestamps AdUrlBuilder compares.
     */
    protected int timeoutSeconds;

    protected int sortOrder;
    protected String deeplinkUrl;
    protected String downloadUrl;

    /**
     * Every field starts as null or 0 until its setter runs, and no setter validates its value.
     */
    protected BaseAdConfig() {
    }

    /**
     * 获取配置类型标识
     *
     * @return 配置类型常量
     */
    public abstract int getType();

    /**
     * 获取优先级
     *
     * @return 优先级
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * 获取会话ID
     *
     * @return 会话ID
     */
    public final String getSessionId() {
        return sessionId;
    }

    /**
     * 获取广告位编号
     *
     * @return 广告位编号
     */
    public final String getPlacementId() {
        return placementId;
    }

    /**
     * 获取广告网络名称
     *
     * @return 广告网络名称
     */
    public final String getNetworkName() {
        return networkName;
    }

    /**
     * 获取应用标识
     *
     * @return 应用标识
     */
    public final String getAppKey() {
        return appKey;
    }

    /**
     * 获取广告请求地址
     *
     * @return 请求地址
     */
    public final String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 获取曝光地址
     *
     * @return 曝光地址
     */
    public final String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * 获取点击地址
     *
     * @return 点击地址
     */
    public final String getClickUrl() {
        return clickUrl;
    }

    /**
     * 获取下载地址
     *
     * @return 下载地址
     */
    public final String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 获取 Deeplink 地址
     *
     * @return Deeplink 地址
     */
    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * 获取竞价通知地址
     *
     * @return 通知地址
     */
    public final String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * 获取落地页地址
     *
     * @return 落地页地址
     */
    public final String getLandingUrl() {
        return landingUrl;
    }

    /**
     * 获取跳转地址
     *
     * @return 跳转地址
     */
    public final String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * 获取降级地址
     *
     * @return 降级地址
     */
    public final String getFallbackUrl() {
        return fallbackUrl;
    }

    /**
     * 获取资源地址
     *
     * @return 资源地址
     */
    public final String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取超时时间（秒）
     *
     * @return 超时时间
     */
    public final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * 是否有通知地址
     *
     * @return 是否有通知地址
     */
    public final boolean hasNotifyUrl() {
        // False for both null and an empty string, matching the TextUtils.isEmpty checks
        // AdUrlBuilder applies to every URL.
        return !TextUtils.isEmpty(notifyUrl);
    }

    /**
     * 获取排序方式
     *
     * @return 排序方式
     */
    public final int getSortOrder() {
        return sortOrder;
    }

    /**
     * 获取用户代理
     *
     * @return 用户代理
     */
    private String getUserAgent() {
        return userAgent;
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 设置会话ID
     *
     * @param sessionId 会话ID
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount 重试次数
     */
    public final void setRetryCount(int retryCount) {
        // Changing this also changes which URLs AdUrlBuilder requires for format "3"; see
        // retryCount.
        this.retryCount = retryCount;
    }

    /**
     * 设置广告位编号
     *
     * @param placementId 广告位编号
     */
    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * 设置广告网络名称
     *
     * @param networkName 广告网络名称
     */
    public final void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /**
     * 设置应用标识
     *
     * @param appKey 应用标识
     */
    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 设置广告请求地址
     *
     * @param requestUrl 请求地址
     */
    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * 设置曝光地址
     *
     * @param impressionUrl 曝光地址
     */
    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * 设置用户代理
     *
     * @param userAgent 用户代理
     */
    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * 设置缓存键
     *
     * @param cacheKey 缓存键
     */
    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * 设置点击地址
     *
     * @param clickUrl 点击地址
     */
    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * 设置下载地址
     *
     * @param downloadUrl 下载地址
     */
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 设置 Deeplink 地址
     *
     * @param deeplinkUrl Deeplink 地址
     */
    public final void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * 设置竞价通知地址
     *
     * @param notifyUrl 通知地址
     */
    public final void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * 设置落地页地址
     *
     * @param landingUrl 落地页地址
     */
    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * 设置跳转地址
     *
     * @param redirectUrl 跳转地址
     */
    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * 设置降级地址
     *
     * @param fallbackUrl 降级地址
     */
    public final void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * 设置资源地址
     *
     * @param resourceUrl 资源地址
     */
    public final void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * 设置超时时间（秒）
     *
     * @param timeoutSeconds 超时时间
     */
    public final void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * 设置排序方式
     *
     * @param sortOrder 排序方式
     */
    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 获取缓存键
     *
     * @return 缓存键
     */
    private String getCacheKey() {
        return cacheKey;
    }

    /**
     * 构建URL列表
     *
     * @param adResponseData 广告响应数据
     * @return URL列表
     */
    public abstract List<String> buildUrls(T adResponseData);
}
