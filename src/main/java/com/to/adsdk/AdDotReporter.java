/*
 * Builds one ad tracking event from a ToConfig and sends it to three sinks: SdkApi.doDotAction
 * with an EventParams built from the config's fields, SensorsTracker through a SaAdDot, and
 * UmengEvent. reportAdDot drives the flow. It first stores the matched ad config id into the
 * config through setSdkVersion, so the sinks and the debug log all see that id. The config's
 * getUserAgent value acts as the event id, and the switch helpers turn it, the channel, the url
 * and the version into event names and labels. logAdDotDebug checks the fields locally and writes
 * a readable dump, at info level when the checks pass and at error level when a check fails or the
 * server call reports an error.
 */
package com.to.adsdk;

import android.text.TextUtils;

import com.lib.sensors.SaAdDotBuilder;
import com.lib.sensors.SensorsTracker;
import com.to.base.common.MachineUtils;
import com.to.base.common.Logger;
import com.to.base.common.RandomUtils;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.ToConfig;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.service.AdConfigHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;

import java.util.List;

/**
 * Ad埋点上报类，负责广告事件的打点、上报及debug日志
 * <p>
 * 主要功能：
 * - 广告事件参数校验与debug日志
 * - 广告埋点上报（服务端和神策）
 * - Umeng事件上报
 * - 广告配置id查找
 * - 广告类型/来源/行为名称映射
 */
public class AdDotReporter {

    /**
     * Tag for every log line written by logAdDotDebug.
     */
    private static final String AD_DOT_TAG = "AdDot";
    private static final String HELPER_TAG = "ToSdkDotHelper";

    /**
     * 判断是否为广告加载相关操作（请求、成功、失败）
     *
     * @param action 广告行为类型
     * @return 是否为加载相关
     */
    private static boolean isAdLoadAction(String action) {
        // A switch on a null String throws NullPointerException, so null is answered first.
        if (action == null) {
            return false;
        }
        // getAdActionName labels these three ids as request, request success and request failure.
        // logAdDotDebug uses this set to require empty source fields when an aggregation platform
        // is set.
        switch (action) {
            case "9000000038":
            case "9000000039":
            case "9000000040":
                return true;
            default:
                return false;
        }
    }

    /**
     * 构建神策广告埋点参数
     *
     * @param config 广告配置
     * @return 神策广告埋点对象
     */
    private static SaAdDotBuilder.SaAdDot buildAdDot(ToConfig config) {
        SaAdDotBuilder builder = new SaAdDotBuilder();

        // Only the five action ids below set an event name. reportAdDot sends the result to
        // SensorsTracker only when getEventName is non-empty.
        final String type = config.getUserAgent();

        // 根据不同类型的广告埋点，填写不同的上报属性
        switch (type) {
            case "9000000042":
                builder.eventName("adClick");
                break;
            case "9000000041":
                builder.eventName("adExposure");
                break;
            case "9000000038":
                builder.eventName("adRequest");
                break;
            case "9000000039":
                builder.eventName("adResponse");
                break;
            case "9000000040":
                // Failure reuses the adResponse event name and is told apart from success by
                // isSucceed(false).
                builder.eventName("adResponse");
                builder.isSucceed(false);
                // For example, appKey "3001" and secret "40" give the error detail "3001#40".
                builder.errorDetail(config.getAppKey() + "#" + config.getSecret()); // 将聚合平台和广告源的错误码上报至errorDetail
                break;
        }

        // These fields are set for every action. adPosPlan receives the config id that reportAdDot
        // stored with setSdkVersion before calling this method.
        builder.adPlatform(config.getUrl())
                .adId(config.getHost())
                .adIdThird(config.getPkg())
                .adPrice(config.getCacheSize())
                .adIndex(config.getRetryCount())
                .adPosPlan(config.getSdkVersion())
                .adPosSceneName(config.getRegion())
                .adPosType(config.getChannel())
                .posId(config.getAppId());

        return builder.build();
    }

    /**
     * 判断是否为广告展示相关操作（点击、展示、关闭）
     *
     * @param action 广告行为类型
     * @return 是否为展示相关
     */
    private static boolean isExposureAction(String action) {
        // Null is answered first for the same reason as in isAdLoadAction.
        if (action == null) {
            return false;
        }
        // getAdActionName labels these ids as click, exposure and close. In logAdDotDebug they
        // force the ad source checks even when an aggregation platform is set.
        switch (action) {
            case "9000000042":

            case "9000000041":
            case "9000000043":
                return true;
            default:
                return false;
        }
    }

    /**
     * 上报广告事件统计
     *
     * @param config 广告配置
     */
    private static void reportAdEventToAnalytics(ToConfig config) {
        // event stays null for ids without a case, and the isEmpty check below then skips the
        // UmengEvent send.
        String event = null;
        switch (config.getUserAgent()) {
            case "9000000042":
                event = "AD_CLICK";
                break;
            case "9000000041":
                event = "AD_SHOW";
                break;
            case "9000000038":
                event = "AD_REQUEST";
                break;
            case "9000000039":
                event = "AD_LOAD_SUCCEED";
                break;
            case "9000000040":
                event = "AD_LOAD_FAILED";
                break;
            case "9000000075":
                event = "AD_NO_MATCH_CONFIG";// 未匹配到有效广告配置
                break;
        }

        if (!TextUtils.isEmpty(event)) {
            UmengEvent.create(event)
                    .putParam("adType", config.getChannel())
                    .putParam("adSceneId", config.getRegion())
                    .putParam("adUseScene", config.getAppId())
                    .putParam("adPlatform", config.getVersion())
                    .putParam("adPlatformAdId", config.getPkg())
                    .putParam("adSource", config.getUrl())
                    .putParam("adSourceAdId", config.getHost())
                    .putParam("adPlatformErrorCode", config.getAppKey())
                    .putParam("adSourceErrorCode", config.getSecret())
                    .send();
        }
    }

    /**
     * 查找匹配的广告配置ID
     *
     * @param config 广告配置
     * @return 匹配的ID
     */
    private static String findMatchingConfigId(ToConfig config) {
        // Each missing step returns null, and reportAdDot stores that null as the config's
        // sdkVersion.
        if (config == null) return null;

        String slotId = config.getRegion();
        if (TextUtils.isEmpty(slotId)) return null;

        List<AdsConfig> configList = AdConfigHelper.getInstance().getAdConfigList(slotId);
        if (configList == null) return null;

        // Entries are tried in list order and the first match wins. Null entries are skipped.
        for (AdsConfig adsConfig : configList) {
            if (adsConfig != null) {
                String configId = adsConfig.getConfigId();// 广告配置id
                String platform = adsConfig.getAdsPlatform();// 获取聚合平台
                String newUserAdsId = adsConfig.getNewUserAdsId();
                String oldUserAdsId = adsConfig.getOldUserAdsId();//获取该广告所属平台的广告位ID

                // Entries with platform "1" match only when the config's version is "2", and are
                // compared by pkg. All other entries match only when version is empty, and are
                // compared by host. In both cases the value is compared against the entry's
                // new-user or old-user ad id.
                if ("1".equals(platform)) {
                    // For example, with platform "1", version "2", pkg "p9" and an oldUserAdsId of
                    // "p9", that entry's configId is returned. With an empty version the same
                    // entry is skipped.
                    if (!"2".equals(config.getVersion())) continue;
                    String pkg = config.getPkg();
                    if (!TextUtils.isEmpty(pkg) && (pkg.equals(newUserAdsId) || pkg.equals(oldUserAdsId))) {
                        return configId;
                    }
                } else if (TextUtils.isEmpty(config.getVersion())) {
                    String key = config.getHost();
                    if (!TextUtils.isEmpty(key) && (key.equals(newUserAdsId) || key.equals(oldUserAdsId))) {
                        return configId;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 生成16位随机字符串
     *
     * @return 随机字符串
     */
    public static String getDotTag() {
        // The result is 16 characters long; its character set is whatever RandomUtils.randomString
        // produces.
        return RandomUtils.randomString(16);
    }

    /**
     * 上报广告埋点
     *
     * @param config 广告配置
     */
    public static void reportAdDot(final ToConfig config) {
        // A null config sends nothing.
        if (config == null) return;
        // Request and request-failure events go out only when the app from ActivityStackManager is
        // debuggable. Every other action always proceeds.
        if ("9000000038".equals(config.getUserAgent()) || "9000000040".equals(config.getUserAgent())) {
            if (!MachineUtils.isDebuggable(ActivityStackManager.getApplication())) return;
        }

        // This must run before the params, the SaAdDot and the debug log are built, because all
        // three read getSdkVersion. It overwrites any earlier value, with null when no entry
        // matches.
        config.setSdkVersion(findMatchingConfigId(config));

        // Each setParamN matches the #bN label printed by logAdDotDebug. For example, getRegion
        // goes to param12 and is logged as adSceneId#b12. Params 5, 9 and 10 are left unset.
        EventParams params = new EventParams.Builder()
                .setEventId(config.getUserAgent())
                .setParam1(config.getUrl())
                .setParam2(config.getChannel())
                .setParam3(config.getTag())
                .setParam4(config.getAppId())
                .setParam6(config.getVersion())
                .setParam7(config.getPkg())
                .setParam8(config.getHost())
                .setParam11(config.getApiKey())
                .setParam12(config.getRegion())
                .setParam13(config.getSdkVersion())
                .setParam14(config.getDeviceId())
                .setParam15(config.getAppKey())
                .setParam16(config.getSecret())
                .setParam17(config.getTimeoutText())
                .setParam18(config.getRetryCount())
                .setParam19(config.getCacheSize())
                .build();

        // 打印广告埋点调试日志，上报失败时会再打印一次失败信息
        logAdDotDebug(false, config);

        // The success result is ignored. On error the whole dump is logged a second time with
        // adError true, so the error-level log includes the server failure cause.
        SdkApi.doDotAction("", params, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
            }

            @Override
            public void onError(int code, String errorMessage) {
                logAdDotDebug(true, config);
            }
        });

        // 埋点上报到神策
        SaAdDotBuilder.SaAdDot saAdDot = buildAdDot(config);
        // Actions that buildAdDot gives no event name are not tracked.
        if (!TextUtils.isEmpty(saAdDot.getEventName())){
            SensorsTracker.getInstance().trackAdEvent(saAdDot);
        }

        // 上报埋点到Umeng
        reportAdEventToAnalytics(config);
    }

    /**
     * 获取广告类型名称
     *
     * @param adType 广告类型
     * @return 广告类型名称
     */
    private static String getAdTypeLabel(String adType) {
        // Null and unknown codes give "", which logAdDotDebug reports as an unmatched adType.
        if (adType == null) return "";

        switch (adType) {

            case "10":
                return "闪屏";
            case "13":
                return "插屏";
            case "11":
                return "原生信息流";
            case "12":
                return "Banner";
            case "14":
                return "激励视频";
            case "15":
                return "Draw视频";
            default:
                return "";
        }
    }

    /**
     * 获取广告源名称
     *
     * @param source 广告源
     * @return 广告源名称
     */
    private static String getAdSourceName(String source) {
        // Null and unknown codes give "", which logAdDotDebug reports as an unknown ad source.
        if (source == null) return "";
        switch (source) {

            case "1":
                return "FACEBOOK";
            case "2":
                return "ADMOB";

            case "3":
                return "INMOBI";

            case "5":
                return "APPLOVIN";

            case "22":
                return "BAIDU";
            case "4":
                return "FLURRY";
            case "6":
                return "MINTEGRAL";
            case "24":
                return "MAIO";
            case "13":
                return "VUNGLE";
            case "9":
                return "CHARTBOOST";
            case "12":
                return "UNITYADS";
            case "25":
                return "STARTAPP";
            case "26":
                return "SUPERAWESOME";
            case "23":
                return "NEND";
            case "14":
                return "ADCOLONY";
            case "11":
                return "IRONSOURCE";
            case "10":
                return "TAPJOY";
            case "8":
                return "GDT";
            case "15":
                return "TT";
            case "28":
                return "KS";
            case "21":
                return "APPNEXT";
            case "7":
                return "MOPUB";
            case "16":
                return "UNIPLAY";
            case "19":
                return "JSY";
            case "29":
                return "SIGMOB";
            case "36":
                return "OGURY";
            case "17":
                return "ONEWAY";
            case "35":
                return "TOPON_PUSH";
            default:
                return "";
        }
    }

    /**
     * 广告debug日志，打印每一个参数逐一校验过程、校验结果、调试信息等
     *
     * @param adError 是否是调用接口失败（网络、服务器原因等）
     * @param config  广告配置
     */
    private static void logAdDotDebug(boolean adError, ToConfig config) {
        // When Logger is disabled the checks below never run. They only affect logging, never what
        // gets reported.
        if (!Logger.isEnabled()) {
            return;
        }

        StringBuilder cause = new StringBuilder();
        StringBuilder log = new StringBuilder();

        // Any failed check sets validate to 1 and nothing sets it back, except the config-error
        // action near the end. cause collects one line per failure.
        int validate = 0;// 校验结果，0为通过
        log.append("\n-------------------------------------------------------------------------------------\n");

        // 校验adType
        String adTypeName = getAdTypeLabel(config.getChannel());
        // For example, channel "13" gets a label and passes, while channel "99" gets "" and adds
        // the unmatched-adType cause.
        if (TextUtils.isEmpty(config.getChannel())) {
            validate = 1;
            cause.append("\n");
            cause.append("adType不能为空");
        } else if (TextUtils.isEmpty(adTypeName)) {
            validate = 1;
            cause.append("\n");
            cause.append("无法匹配adType");
        }

        log.append(
                !TextUtils.isEmpty(config.getChannel()) ?
                        "adType(广告类型#b2)：" + config.getChannel() + "(" + adTypeName + ")" :
                        ""
        );

        // 校验adTraceId
        if (TextUtils.isEmpty(config.getApiKey())) {
            validate = 1;
            cause.append("\n");
            cause.append("广告追踪Id不能为空");
        }

        // adTraceId is always printed, even when empty. Scene id and scene are printed only when
        // present.
        log.append("\n");
        log.append("adTraceId(广告追踪Id#b11)：" + config.getApiKey());
        log.append(
                !TextUtils.isEmpty(config.getRegion()) ?
                        "\n" + "adSceneId(广告场景Id#b12)：" + config.getRegion() :
                        ""
        );
        log.append(
                !TextUtils.isEmpty(config.getAppId()) ?
                        "\n" + "adScene(广告使用场景#b4)：" + config.getAppId() :
                        ""
        );

        // 校验adAction
        String adActionName = getAdActionName(config.getUserAgent());
        // Both an empty action and an unknown action fail here, each with its own cause.
        if (TextUtils.isEmpty(config.getUserAgent())) {
            validate = 1;
            cause.append("\n");
            cause.append("adAction不能为空");
        } else if (TextUtils.isEmpty(adActionName)) {
            validate = 1;
            cause.append("\n");
            cause.append("无法匹配adAction");
        }

        log.append(
                "\n" + "adAction(广告行为#eventId)：" + config.getUserAgent() +
                        "(" + adActionName + ")"
        );

        // 校验广告聚合信息
        boolean hasAdPlatform = !TextUtils.isEmpty(config.getVersion());
        // A non-empty version means an aggregation platform is in use. getAdPlatformName names
        // only "2", so any other non-empty version fails the check.
        if (hasAdPlatform) {
            String adPlatformName = getAdPlatformName(config.getVersion());
            // 校验adPlatform
            if (TextUtils.isEmpty(adPlatformName)) {
                validate = 1;
                cause.append("\n");
                cause.append("无法匹配adPlatform");
            }
            log.append(
                    "\n" + "adPlatform(聚合平台#b6)：" + config.getVersion() +
                            "(" + adPlatformName + ")"
            );

            // 校验adPlatformAdId
            if (TextUtils.isEmpty(config.getPkg())) {
                validate = 1;
                cause.append("\n");
                cause.append("adPlatformAdId不能为空");
            }
            log.append("\n" + "adPlatformAdId(聚合平台广告位Id#b7)：" + config.getPkg());
        }

        // 使用聚合平台且处于请求加载阶段时，广告源信息应为空
        if (hasAdPlatform && isAdLoadAction(config.getUserAgent())) {
            // For example, with version "2" and the request action, a url of "5" fails, because a
            // load made through the platform must leave the source fields empty.
            if (!TextUtils.isEmpty(config.getUrl())) {
                validate = 1;
                cause.append("\n");
                cause.append("通过聚合广告平台请求广告时无法获取广告源，adSource应为空");
            }

            if (!TextUtils.isEmpty(config.getHost())) {
                validate = 1;
                cause.append("\n");
                cause.append("通过聚合广告平台请求广告时无法获取广告源广告Id，adSourceAdId应为空");
            }
        }

        // 未使用聚合平台或处于展示相关阶段时，校验广告源信息
        if (!hasAdPlatform || isExposureAction(config.getUserAgent())) {
            // This block and the one above never both run, because the load and exposure id sets
            // share no id. With a platform set and an action in neither set, such as download
            // start, neither block runs.
            String adSourceName = getAdSourceName(config.getUrl());
            if (TextUtils.isEmpty(config.getUrl())) {
                validate = 1;
                cause.append("\n");
                cause.append("adSource不能为空");
            } else if (TextUtils.isEmpty(adSourceName)) {
                validate = 1;
                cause.append("\n");
                cause.append("adSource为未知广告源");
            }

            log.append(
                    "\n" + "adSource(广告源#b1)：" + config.getUrl() +
                            "(" + getAdSourceName(config.getUrl()) + ")"
            );

            // The adSourceAdId failure depends on config.isEnabled(), not on getHost, which is
            // only printed.
            if (!config.isEnabled()) {
                validate = 1;
                cause.append("\n");
                cause.append("adSourceAdId未设置");
            }
            log.append("\n" + "adSourceAdId(广告源广告Id#b8)：" + config.getHost());
        }

        log.append(
                !TextUtils.isEmpty(config.getTimeoutText()) ?
                        "\n" + "adLoadingTime(广告加载耗时#b17)：" + config.getTimeoutText() + "(毫秒)" :
                        ""
        );
        // The waterfall index is printed only when pkg is non-empty, even though its value comes
        // from getRetryCount.
        log.append(
                !TextUtils.isEmpty(config.getPkg()) ?
                        "\n" + "adWaterFallIndex(广告瀑布流排序#b18)：" + config.getRetryCount() :
                        ""
        );
        // An ECPM of 0 is left out of the log.
        log.append(
                config.getCacheSize() != 0 ?
                        "\n" + "adEcpm(广告ECPM#b19)：" + config.getCacheSize() :
                        ""
        );
        log.append(
                !TextUtils.isEmpty(config.getTag()) ?
                        "\n" + "adContentType(广告内容类型#b3)：" + config.getTag() :
                        ""
        );
        log.append(
                !TextUtils.isEmpty(config.getAppKey()) ?
                        "\n" + "adPlatformErrorCode(聚合平台错误码#b15)：" + config.getAppKey() :
                        ""
        );
        log.append(
                !TextUtils.isEmpty(config.getSecret()) ?
                        "\n" + "adSourceErrorCode(广告源错误码#b16)：" + config.getSecret() :
                        ""
        );
        log.append(
                !TextUtils.isEmpty(config.getSdkVersion()) ?
                        "\n" + "adConfigId(广告配置id#b13)：" + config.getSdkVersion() :
                        ""
        );
        if ("9000000075".equals(config.getUserAgent())) {// 未匹配到有效广告配置时视为校验通过
            validate = 0;
        }
        log.append("\n参数本地校验：" + (validate == 0 ? "通过" : "不通过"));
        if (adError) {
            cause.append("服务器接收失败");
        }

        // The cause list is printed only on failure. For the config-error action it appears only
        // when adError is true, because validate was reset to 0 above.
        if (validate != 0 || adError) {
            // 插入校验错误原因，便于快速定位问题
            log.append("\n失败原因如下：");
            log.append(cause);
        }

        log.append("\n-------------------------------------------------------------------------------------\n");

        // Only a passing check without a server error goes to info. Every other case goes to
        // error.
        if (validate == 0 && !adError) {
            Logger.info(AD_DOT_TAG, log);
            return;
        }

        Logger.error(AD_DOT_TAG, log);
    }

    /**
     * 获取广告行为名称
     *
     * @param userAgent 广告行为类型
     * @return 广告行为名称
     */
    private static String getAdActionName(String userAgent) {
        // Null and unknown ids give "", which logAdDotDebug reports as an unmatched adAction.
        if (userAgent == null) return "";

        switch (userAgent) {
            case "9000000038":
                return "广告请求";
            case "9000000039":
                return "广告请求成功";
            case "9000000040":
                return "广告请求失败";
            case "9000000041":
                return "广告展示";
            case "9000000042":
                return "广告点击";
            case "9000000043":
                return "广告关闭";
            case "9000000044":
                return "广告下载开始";
            case "9000000045":
                return "广告下载完成";
            case "9000000046":
                return "广告安装完成";
            case "9000000075":
                return "广告配置错误";
            default:
                return "";
        }
    }

    /**
     * 获取广告平台聚合名称
     *
     * @param version 广告平台聚合id
     * @return 平台聚合名称
     */
    private static String getAdPlatformName(String version) {
        // Only "2" has a name. Every other value gives "", which logAdDotDebug treats as an
        // unmatched platform.
        if (version == null) return "";

        switch (version) {
            case "2":
                return "TOPON";
            default:
                return "";
        }
    }

}
