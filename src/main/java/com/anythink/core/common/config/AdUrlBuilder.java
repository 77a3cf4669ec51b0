/*
 * Holds one ad's creative text and media links along with several tracking-address candidates, and
 * builds the list of addresses to use for a given request. buildUrls casts the request to
 * AdRequest and picks addresses by its format and, for format "2", by its size. It returns null
 * when any required address is empty, so a null result means the ad cannot be served with that
 * request. The impression, click, notify and download addresses and retryCount come from
 * BaseAdConfig and must be set before building. replacePlaceholders fills {key} tokens from the
 * JSON in payloadTemplate, and isExpired compares cachedAt with the request's cache timeout.
 */
package com.anythink.core.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告URL构建器
 */
public final class AdUrlBuilder extends BaseAdConfig {
    /**
     * Address used by buildUrls for size "320x50" and for any size not listed in the switch;
     * unlike the other size slots, an empty value here does not fall back to clickUrl, only to
     * impressionUrl.
     */
    private String defaultUrl;          // 默认地址
    public long lastLoadTime;           // 上次加载时间
    public int loadState;               // 加载状态

    /**
     * Kept apart from the inherited priority field; this class only stores and returns it.
     */
    private int priority2;              // 二级优先级

    /**
     * Size-specific address chosen for "320x90" display requests; when empty, clickUrl takes its
     * place in the list.
     */
    private String primaryUrl;          // 主地址
    /**
     * Size-specific address chosen for "300x250" display requests, with the same clickUrl fallback
     * as primaryUrl.
     */
    private String secondaryUrl;        // 辅助地址 1
    /**
     * Size-specific address chosen for "728x90" display requests, with the same clickUrl fallback
     * as primaryUrl.
     */
    private String tertiaryUrl;         // 辅助地址 2

    /**
     * Must hold JSON object text: each key names a {key} placeholder and its value replaces it in
     * replacePlaceholders.
     */
    private String payloadTemplate;     // 占位符替换用的 JSON 键值
    private String extraInfo;

    private String mediaType;           // 素材类型

    private String iconUrl;             // 图标 URL
    private String videoUrl;            // 视频 URL
    private String imageUrl;            // 图片 URL

    private String title;               // 标题
    private String description;         // 描述
    private String callToAction;        // 行动号召文本
    private String packageName;         // 包名
    private String brandName;           // 品牌名
    /**
     * Milliseconds from System.currentTimeMillis when the ad was cached; left at 0, isExpired
     * measures the whole epoch span and treats the ad as expired for any practical timeout.
     */
    private long cachedAt;              // 广告加载时间

    /**
     * 获取视频地址
     *
     * @return 视频地址
     */
    public final String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 获取图片地址
     *
     * @return 图片地址
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取图标地址
     *
     * @return 图标地址
     */
    public final String getIconUrl() {
        return iconUrl;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 获取描述
     *
     * @return 描述
     */
    public final String getDescription() {
        return description;
    }

    /**
     * 获取行动号召文本
     *
     * @return 行动号召文本
     */
    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * 获取品牌名
     *
     * @return 品牌名
     */
    public final String getBrandName() {
        return brandName;
    }

    /**
     * 获取媒体类型
     *
     * @return 媒体类型
     */
    public final String getMediaType() {
        return mediaType;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * 获取配置类型标识
     *
     * @return 配置类型常量
     */
    @Override
    public final int getType() {
        // Returns 1, which sets this config apart from AdSlotConfig (2) and FrequencyCapConfig
        // (3).
        return 1;
    }


    /**
     * 获取辅助地址 1
     *
     * @return 辅助地址 1
     */
    public final String getSecondaryUrl() {
        return secondaryUrl;
    }

    /**
     * 获取辅助地址 2
     *
     * @return 辅助地址 2
     */
    public final String getTertiaryUrl() {
        return tertiaryUrl;
    }


    /**
     * 获取二级优先级
     *
     * @return 二级优先级
     */
    public final int getPriority2() {
        return priority2;
    }

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    public final String getExtraInfo() {
        return extraInfo;
    }


    /**
     * Returns the ordered addresses for the request's format, or null if a required address is
     * missing; formats other than "1" to "4", including "0", add nothing and yield an empty,
     * non-null list.
     */
    @Override
    public final List buildUrls(AdResponseData requestData) {
        // Any AdResponseData that is not an AdRequest makes this cast throw ClassCastException.
        AdRequest adRequest = (AdRequest) requestData;
        // One flag shared by every branch: any required address found empty clears it, and the
        // whole list is then dropped in favour of null.
        boolean allUrlsPresent = true;
        ArrayList<String> urls = new ArrayList<>();

        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "0")) {
        }
        // The format is compared through its string form, so only one of the format blocks below
        // can match a given request.
        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "2")) {

            // Becomes false when the size-specific address is empty, which makes impressionUrl
            // required as a substitute.
            boolean allUrlsPresentForDisplay = true;
            // A switch on a String throws NullPointerException when getSize() returns null.
            switch (adRequest.getSize()) {
                // Example: primaryUrl "p" set gives ["p", ...]; primaryUrl empty with clickUrl "c"
                // gives "c" and then needs impressionUrl; both empty makes the result null.
                case "320x90": {

                    if (TextUtils.isEmpty(primaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            urls.add(clickUrl);
                        }
                    } else {
                        urls.add(primaryUrl);
                    }
                }
                break;
                case "300x250": {
                    if (TextUtils.isEmpty(secondaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            urls.add(clickUrl);
                        }
                    } else {
                        urls.add(secondaryUrl);
                    }
                }
                break;
                case "728x90": {
                    if (TextUtils.isEmpty(tertiaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            urls.add(clickUrl);
                        }
                    } else {
                        urls.add(tertiaryUrl);
                    }
                }
                break;
                case "320x50":
                // Any unrecognised size, such as "640x480", lands here and uses defaultUrl.
                default: {
                    if (TextUtils.isEmpty(defaultUrl)) {
                        allUrlsPresentForDisplay = false;
                    } else {
                        urls.add(defaultUrl);
                    }
                }
                break;
            }

            // 尺寸对应地址缺失时需补充曝光地址
            if (!allUrlsPresentForDisplay) {
                // Example for "300x250" with secondaryUrl empty, clickUrl "c", impressionUrl "i",
                // downloadUrl "d": the list is ["c", "i", "d"]; with impressionUrl empty as well,
                // the method returns null.
                if (!TextUtils.isEmpty(impressionUrl)) {
                    urls.add(impressionUrl);
                } else {
                    allUrlsPresent = false;
                }
            }
            // The download address is optional in every format: it is appended when present and
            // never makes the result null.
            if (!TextUtils.isEmpty(downloadUrl)) {
                urls.add(downloadUrl);
            }
        }

        // Format "1" yields impression, download, click, notify in that order; all except download
        // are required.
        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "1")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                urls.add(impressionUrl);
            } else {
                allUrlsPresent = false;
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                urls.add(downloadUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                urls.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }

            if (!TextUtils.isEmpty(notifyUrl)) {
                urls.add(notifyUrl);
            } else {
                allUrlsPresent = false;
            }
        }

        // Format "3" follows format "1", except that notifyUrl is only added and required when
        // retryCount is exactly 1.
        if (TextUtils.equals("" + adRequest.getFormat(), "3")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                urls.add(impressionUrl);
            } else {
                allUrlsPresent = false;
            }

            if (!TextUtils.isEmpty(downloadUrl)) {
                urls.add(downloadUrl);
            }

            if (!TextUtils.isEmpty(clickUrl)) {
                urls.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }

            // When retryCount is 0 or 2, notifyUrl is neither added nor checked, so an empty
            // notifyUrl does not cause null.
            if (retryCount == 1) {
                if (!TextUtils.isEmpty(notifyUrl)) {
                    urls.add(notifyUrl);
                } else {
                    allUrlsPresent = false;
                }
            }
        }

        // Format "4" skips impression and notify: download is optional and click is required,
        // giving at most ["d", "c"].
        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "4")) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                urls.add(downloadUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                urls.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }
        }

        // Returning null rather than a partial list tells callers not to use this ad for the
        // request.
        return allUrlsPresent ? urls : null;
    }

    /**
     * 设置优先级
     *
     * @param priority2 优先级
     */
    public final void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    /**
     * 设置默认地址
     *
     * @param defaultUrl 默认地址
     */
    public final void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * 设置主地址
     *
     * @param primaryUrl 主地址
     */
    public final void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    /**
     * 设置辅助地址 1
     *
     * @param secondaryUrl 辅助地址 1
     */
    public final void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    /**
     * 设置辅助地址 2
     *
     * @param tertiaryUrl 辅助地址 2
     */
    public final void setTertiaryUrl(String tertiaryUrl) {
        this.tertiaryUrl = tertiaryUrl;
    }

    /**
     * 设置扩展信息
     *
     * @param extraInfo 扩展信息
     */
    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 设置视频地址
     *
     * @param videoUrl 视频地址
     */
    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 设置图片地址
     *
     * @param imageUrl 图片地址
     */
    public final void setImageUrlValue(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 设置图标地址
     *
     * @param iconUrl 图标地址
     */
    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置描述
     *
     * @param description 描述
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置行动号召文本
     *
     * @param callToAction 行动号召文本
     */
    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * 设置品牌名
     *
     * @param brandName 品牌名
     */
    public final void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 设置媒体类型
     *
     * @param mediaType 媒体类型
     */
    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 设置占位符替换用的 JSON 键值
     *
     * @param payloadTemplate JSON 字符串
     */
    public final void setPayloadTemplate(String payloadTemplate) {
        this.payloadTemplate = payloadTemplate;
    }

    /**
     * 获取默认地址
     *
     * @return 默认地址
     */
    public final String getDefaultUrl() {
        return defaultUrl;
    }

    /**
     * 设置包名
     *
     * @param packageName 包名
     */
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置广告加载时间
     *
     * @param cachedAt 广告加载时间
     */
    public final void setCachedAt(long cachedAt) {
        this.cachedAt = cachedAt;
    }

    /**
     * 用 payloadTemplate 中的键值替换字符串里的占位符
     *
     * @param payload 原始数据字符串，占位符格式为 {key}
     * @return 替换后的字符串
     */
    public final String replacePlaceholders(String payload) {
        // Parses payloadTemplate as JSON and, for each key, replaces every {key} in payload with
        // optString's value, where a missing value becomes an empty string; example: template
        // {"app":"demo"} turns "id={app}" into "id=demo".
        try {
            JSONObject jsonObject = new JSONObject(payloadTemplate);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                // replaceAll treats the key as part of a regular expression and the value as a
                // replacement string, so regex metacharacters in a key, and '$' or '\' in a value,
                // follow java.util.regex rules instead of matching or inserting literally.
                payload = payload.replaceAll("\\{" + key + "\\}", value);
            }
        } catch (Throwable e) {
            // ignore
        }
        // payload is reassigned inside the loop, so if an exception stops it part-way, the
        // replacements already made are kept; a template that fails to parse returns payload
        // unchanged.
        return payload;
    }

    /**
     * 检查是否过期
     *
     * @param adRequest 广告请求
     * @return 是否过期
     */
    public final boolean isExpired(AdRequest adRequest) {
        // Without a request there is no timeout to check against, so the ad counts as expired.
        if (adRequest == null){
            return true;
        }
        // Strict comparison in milliseconds: cachedAt 1000, now 6000 and timeout 5000 give 5000 >
        // 5000, which is false, so the ad is still fresh; one more millisecond makes it expired.
        return System.currentTimeMillis() - cachedAt > adRequest.getCacheTimeout();
    }

    private void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    private void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    private int getLoadState() {
        return loadState;
    }

    private String getPayloadTemplate() {
        return payloadTemplate;
    }

    public final String getPrimaryUrl() {
        return primaryUrl;
    }

    private long getLastLoadTime() {
        return lastLoadTime;
    }

    private long getCachedAt() {
        return cachedAt;
    }

    /**
     * Applies the same selection rules as buildUrls, step for step, but takes an AdRequest
     * directly and needs no cast.
     */
    private List<String> collectUrls(AdRequest adRequest) {
        boolean allUrlsPresent = true;
        ArrayList<String> result = new ArrayList<>();

        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "0")) {
        }
        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "2")) {

            boolean allUrlsPresentForDisplay = true;
            switch (adRequest.getSize()) {
                case "320x90": {

                    if (TextUtils.isEmpty(primaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            result.add(clickUrl);
                        }
                    } else {
                        result.add(primaryUrl);
                    }
                }
                break;
                case "300x250": {
                    if (TextUtils.isEmpty(secondaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            result.add(clickUrl);
                        }
                    } else {
                        result.add(secondaryUrl);
                    }
                }
                break;
                case "728x90": {
                    if (TextUtils.isEmpty(tertiaryUrl)) {
                        allUrlsPresentForDisplay = false;
                        if (TextUtils.isEmpty(clickUrl)) {
                            allUrlsPresent = false;
                        } else {
                            result.add(clickUrl);
                        }
                    } else {
                        result.add(tertiaryUrl);
                    }
                }
                break;
                case "320x50":
                default: {
                    if (TextUtils.isEmpty(defaultUrl)) {
                        allUrlsPresentForDisplay = false;
                    } else {
                        result.add(defaultUrl);
                    }
                }
                break;
            }

            // 尺寸对应地址缺失时需补充曝光地址
            if (!allUrlsPresentForDisplay) {
                if (!TextUtils.isEmpty(impressionUrl)) {
                    result.add(impressionUrl);
                } else {
                    allUrlsPresent = false;
                }
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                result.add(downloadUrl);
            }
        }

        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "1")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                result.add(impressionUrl);
            } else {
                allUrlsPresent = false;
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                result.add(downloadUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                result.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }

            if (!TextUtils.isEmpty(notifyUrl)) {
                result.add(notifyUrl);
            } else {
                allUrlsPresent = false;
            }
        }

        if (TextUtils.equals("" + adRequest.getFormat(), "3")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                result.add(impressionUrl);
            } else {
                allUrlsPresent = false;
            }

            if (!TextUtils.isEmpty(downloadUrl)) {
                result.add(downloadUrl);
            }

            if (!TextUtils.isEmpty(clickUrl)) {
                result.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }

            if (retryCount == 1) {
                if (!TextUtils.isEmpty(notifyUrl)) {
                    result.add(notifyUrl);
                } else {
                    allUrlsPresent = false;
                }
            }
        }

        if (TextUtils.equals(String.valueOf(adRequest.getFormat()), "4")) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                result.add(downloadUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                result.add(clickUrl);
            } else {
                allUrlsPresent = false;
            }
        }

        // As in buildUrls, any missing required address yields null, and an unmatched format
        // yields an empty list.
        return allUrlsPresent ? result : null;
    }

}
