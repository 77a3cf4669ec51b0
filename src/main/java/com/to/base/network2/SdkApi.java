package com.to.base.network2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.service.AdConfigFetcher;
import final_.break_.switch_.service.AdConfigHelper;
import final_.break_.switch_.service.LocationHelper;
import final_.break_.switch_.userinfo.UserInfoManager;
import com.to.base.common.CryptoUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.NetworkUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.ChannelManager;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK integration api
 */

public class SdkApi {

    public final static int ENV_TEST = 1;
    public final static int ENV_PRE = 2;
    public final static int ENV_PROD = 3;
    public static String channel;
    public static String appId;
    public static String oaid;
    public static String secretKey;
    public static int environment;
    private static boolean uploadingCommonInfo;
    private static String apiUrl;
    private static String baseUrl;
    private static String appUserId;
    private static final String apiPathSuffix = CryptoUtils.decode("");
    private static final String testBaseUrl = CryptoUtils.decode("");
    private static final String preBaseUrl = CryptoUtils.decode("");
    private static final String prodBaseUrl = CryptoUtils.decode("");
    private static final String testSecretKey = CryptoUtils.decode("");
    private static final String prodSecretKey = CryptoUtils.decode("");
    private static LinkedList<ApiClient.RequestTask> pendingRequests = new LinkedList<>();

    public static void getSysUserInfo(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "getSysUserInfo", params, callback);
    }

    public static void getAdsRedpacketConfig(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getAdsRedpacketConfig", params, callback);
    }

    public static void getPayOldClientConfig(String abTest, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionCode", 420);
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        postRequest(apiUrl, "getPayOldClientConfig", params, callback);
    }

    public static void getPayPlanScene(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        ApiClient.enqueueSimple(apiUrl, "getPayPlanScene", params, callback);
    }

    public static void getJsonParam(String appId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        ApiClient.enqueueSimple(apiUrl, "getJsonParam", params, callback);
    }

    public static void getUserRedPacketInfo(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "getUserRedPacketInfo", params, callback);
    }

    /**
     * 使用系统默认的证书校验设置 HTTPS
     */
    private static void initHttps() {
        try {
            SSLContext e = SSLContext.getInstance("TLS");
            e.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(e.getSocketFactory());
        } catch (Exception var2) {
            var2.printStackTrace();
        }
    }

    public static boolean isProductionEnv() {
        return environment != ENV_TEST && environment != ENV_PRE;
    }


    public static void getPayAppConfigInfo(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "getPayAppConfigInfo", params, callback);
    }

    public static void getDrawConfig(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "draw/getConfig", params, callback);
    }

    public static void getServerTime(ResultCallback callback) {
        ApiClient.enqueueSimple(apiUrl, "getServerTime", null, callback);
    }

    public static void getDefaultExternalAdConfig(ResultCallback<String> callback) {
        getExternalAdConfig(null, callback);
    }

    public static void listPayWithdrawConfigList(String appId, String userId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", userId);
        params.put("typeValue", 3);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "listPayWithdrawConfigList", params, callback);
    }

    public static String getAppUserId() {
        if (TextUtils.isEmpty(appUserId)) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance("sp_name_sdk");
            appUserId = prefsHelper.getString("sp_key_app_user_id");
            if (TextUtils.isEmpty(appUserId)) {
                // 尝试使用AndroidID
                String androidId = DeviceUtils.getAndroidId(ActivityStackManager.getApplication());
                if (!"".equals(androidId)) {
                    appUserId = androidId;
                }
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = oaid;
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = DeviceUtils.getMacAddress(ActivityStackManager.getApplication());
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = UUID.randomUUID().toString();
            }
            // 设置本地
            prefsHelper.putString2("sp_key_app_user_id", appUserId);
        }
        return appUserId;
    }

    public static void getUserActiveValue(String compareId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("", compareId);
        postRequest(apiUrl, "getUserActiveValue", params, callback);
    }

    public static void getPayWithdrawDetails(String orderId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postRequest(apiUrl, "getPayWithdrawDetails", params, callback);
    }

    public static void getWithdrawConfigListDefault(String appId, String userId, ResultCallback<String> callback) {
        getWithdrawConfigList(appId, userId, 1, callback);
    }

    public static void getWithdrawWidgetsConfig(String userId, ResultCallback<String> callback) {
        Application context = ActivityStackManager.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("", userId);
        params.put("typeValue", 1);
        postRequest(apiUrl, "getWithdrawWidgetsConfig", params, callback);
    }

    public static void doUpdateCheckIn(ResultCallback<String> callback) {
        if (isProductionEnv()) {
            if (null != callback) {
                callback.onError(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "doUpdateCheckIn", params, callback);

    }

    public static void init(String appId, int mode, String channel) {
        SdkApi.appId = appId;
        SdkApi.channel = channel;
        environment = mode;
        switch (mode) {
            case ENV_TEST:
                baseUrl = testBaseUrl;
                secretKey = testSecretKey;
                break;
            case ENV_PRE:
                baseUrl = preBaseUrl;
                secretKey = prodSecretKey;
                break;
            case ENV_PROD:
            default:
                baseUrl = prodBaseUrl;
                secretKey = prodSecretKey;
        }
        // Local runs: the system property "tosdk.server" (e.g. http://127.0.0.1:8080/) points the
        // client at the backend stand-in on this machine. Unset, the base URL above stays.
        String localServer = System.getProperty("tosdk.server");
        if (!TextUtils.isEmpty(localServer)) {
            baseUrl = localServer;
        }
        apiUrl = baseUrl + apiPathSuffix;
        initHttps();
    }


    public static void getCommonUserGold(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getCommonUserGold", params, callback);
    }

    /**
     * Gold granted for the task of the given type; the answer carries it as "gold".
     */
    public static void getTaskGold(int type, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("typeValue", type);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getTaskGold", params, callback);
    }

    public static void getAgreementConfig(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getAgreementConfig", params, callback);
    }

    private static void postRequest(String domain, String api, Map<String, Object> params, ResultCallback<String> callback) {
        sendOrQueueRequest(domain, api, true, params, callback);
    }

    public static void getInitInfo(String appId, String appUserId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("deviceId", getAppUserId());
        params.put("", appUserId);
        ApiClient.enqueueSimple(apiUrl, "getInitInfo", params, callback);
    }

    public static void setCommonUserConfig(String configType, String config, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject object = new JSONObject();
            object.put("appUserId", getAppUserId());
            object.put("configType", configType);
            object.put("config", config);
            object.put("timestamp", System.currentTimeMillis());
            String encryptStr = RequestEncryptor.encrypt(object.toString(), "", "");
            params.put("encryptStr", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "setCommonUserConfig", params, callback);
    }

    public static void getCommonUserNum(String numType, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("numType", numType);
        postRequest(apiUrl, "getCommonUserNum", params, callback);
    }

    public static void getExitAdConfig(ResultCallback<String> callback) {
        Application context = ActivityStackManager.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getExitAdConfig", params, callback);
    }


    public static void getListPayCostConfig(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getListPayCostConfig", params, callback);
    }

    public static void doDelBindUser(ResultCallback<String> callback) {
        if (isProductionEnv()) {
            if (null != callback) {
                callback.onError(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "doDelBindUser", params, callback);
    }

    public static void handleCommonUserGold(int gold, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject object = new JSONObject();
            object.put("appUserId", getAppUserId());
            object.put("gold", gold);
            object.put("timestamp", System.currentTimeMillis());
            String encryptStr = RequestEncryptor.encrypt(object.toString(), "", "");
            params.put("encryptStr", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "handleCommonUserGold", params, callback);
    }

    public static void getWithdrawConfigList(String appId, String userId, int type, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", userId);
        params.put("typeValue", type);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getWithdrawConfigList", params, callback);
    }

    public static void setOaid(String mOaid) {
        oaid = mOaid;
    }

    public static void postToBaseUrl(String path, String api, Map<String, Object> params, ResultCallback<String> callback) {
        postRequest(baseUrl + path, api, params, callback);
    }

    public static void getCpaConfig(String userId, String channelId, String cityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", userId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", cityId);
        params.put("", channelId);
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getCpaConfig", params, callback);
    }

    public static void getPrizeConfig(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        postRequest(apiUrl, "draw/getPrizeConfig", params, callback);
    }

    private static void sendOrQueueRequest(String domain, String api, boolean encryptEnabled, Map<String, Object> params, ResultCallback<String> callback) {
        if (TextUtils.isEmpty(ApiClient.traceId)) {
            pendingRequests.add(new ApiClient.RequestTask(domain + api, api, params, encryptEnabled, callback));
            // 上传公共参数
            uploadCommonUserInfo(null);
        } else {
            ApiClient.enqueue(domain, api, encryptEnabled, params, callback);
        }
    }

    public static void getRedPacketConfigList(String appId, String userId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", userId);
        params.put("typeValue", 2);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "getRedPacketConfigList", params, callback);
    }

    /**
     * 包装多个请求
     */
    public static <T> MultiTaskCollector wrapRequests(AsyncDataSource<T>... source) {
        return new MultiTaskCollector<T>(source);
    }

    public static void doBindingUser(String appId, String originGoldValue, String wechatHeadImgurl, String wechatNickname, String wechatOpenId, String wechatUnionId, int wechatUserType,
                                     ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("originGoldValue", originGoldValue);
        params.put("wechatHeadImgurl", wechatHeadImgurl);
        params.put("wechatNickname", wechatNickname);
        params.put("wechatOpenId", wechatOpenId);
        params.put("wechatUnionId", wechatUnionId);
        params.put("", wechatUserType);
        postRequest(apiUrl, "doBindingUser", params, callback);
    }


    public static void getExternalAdConfig(String abTest, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "getExternalAdConfig", params, callback);

    }


    public static void doWithdrawApply(String appId, String gvalue, String cashNum, String inValue, String ogGoldValue, String userId, int redpacketAmount, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("gvalue", gvalue);
        params.put("", cashNum);
        params.put("inValue", inValue);
        params.put("", ogGoldValue);
        params.put("", userId);
        params.put("sdkVersionCode", 420);
        if (redpacketAmount >= 0) {
            params.put("grade", redpacketAmount);
        }
        postRequest(apiUrl, "doWithdrawApply", params, callback);
    }

    public static void getWithdrawList(String appId, String userId, int pageNum, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", userId);
        params.put("current", pageNum);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "getWithdrawList", params, callback);
    }

    public static ApiResponse getCosSign() {
        if (TextUtils.isEmpty(ApiClient.traceId)) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        return ApiClient.executeSync(apiUrl, "getCosSign", params);
    }

    public static void getCommonUserConfig(String configType, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("configType", configType);
        postRequest(apiUrl, "getCommonUserConfig", params, callback);
    }

    public static void uploadCommonUserInfo(ResultCallback<String> callback) {
        // 上传过程中不会再次上传
        if (uploadingCommonInfo) {
            return;
        }
        uploadingCommonInfo = true;
        Map<String, Object> params = new HashMap<>();
        Context context = ActivityStackManager.getApplication();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("oaid", oaid);
        params.put("androidID", DeviceUtils.getAndroidId(context));
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("appUserId", getAppUserId());
        params.put("appPackageName", context.getPackageName());
        params.put("imei", DeviceUtils.getImei(context));
        params.put("systemVersion", DeviceUtils.getOsVersion());
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("sdkVersionCode", 420);
        ApiClient.enqueue(apiUrl, "doCommonUserInfo", false, params, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String res) {
                uploadingCommonInfo = false;
                try {
                    JSONObject response = new JSONObject(res);
                    ApiClient.traceId = response.optString("traceId");
                    boolean isMatched = response.optBoolean("isMatched");
                    String rawChannel = response.optString("channel");
                    String adPlatform = response.optString("adPlatform");
                    String adChannel = response.optString("adChannel");
                    String unionSite = response.optString("unionSite");
                    // 更新渠道、广告平台、广告渠道 信息
                    ChannelManager.updateChannelInfo(rawChannel, adChannel, adPlatform, unionSite);
                    // 开始获取最新的广告配置
                    AdConfigHelper.getInstance().fetchAdConfig(isMatched);
                    if (!TextUtils.isEmpty(ApiClient.traceId)) {
                        // 执行队列中堆积的任务
                        ApiClient.RequestTask task;
                        while ((task = pendingRequests.poll()) != null) {
                            Map<String, Object> taskParams = task.getParams();
                            if (taskParams != null && taskParams.containsKey("traceId")) {
                                taskParams.put("traceId", ApiClient.traceId);
                            }
                            ApiClient.submit(task);
                        }
                        AdConfigFetcher.fetchAdConfig();
                        // 上报登录记录
                        reportLoginHistory(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callback) {
                    callback.onResult(code, res);
                }
            }

            @Override
            public void onError(int code, String msg) {
                uploadingCommonInfo = false;
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public static void getDrawProgress(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "draw/getProgress", params, callback);
    }

    public static void doRedPacketAward(String userId, String cashNum, int redpacketId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        if (DeviceUtils.parseFloatSafe(cashNum) > 0) {
            params.put("awardValue", cashNum);
        }
        if (redpacketId > 0) {
            params.put("configId", redpacketId);
        }
        params.put("", userId);
        sendOrQueueRequest(apiUrl, "doRedPacketAward", false, params, callback);
    }

    public static void doGoldAward(String appId, String userId, String inValue, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", inValue);
        params.put("", userId);
        postRequest(apiUrl, "doGoldAward", params, callback);
    }

    public static void getPrizeMsgList(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        postRequest(apiUrl, "draw/getPrizeMsgList", params, callback);
    }


    public static void reportLoginHistory(final ResultCallback<String> callback) {
        String extInfo = UserInfoManager.getInstance().getRawInfo() != null ?
                UserInfoManager.getInstance().getRawInfo().getExtraInfo() : "";
        Double latitude = LocationHelper.getInstance().getLatitude();
        Double longitude = LocationHelper.getInstance().getLongitude();
        String province = LocationHelper.getInstance().getAdminArea();
        String city = LocationHelper.getInstance().getLocality();
        String position = LocationHelper.getInstance().getAddressLine();
        Context context = ActivityStackManager.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("androidID", DeviceUtils.getAndroidId(context));
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("installedList", "no_need");
        params.put("isRoot", DeviceUtils.isRooted() ? "1" : "0");
        params.put("", extInfo);
        params.put("traceId", ApiClient.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appReqType", "android");
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("appVersionName", DeviceUtils.getVersionName(context));
        params.put("channel", channel);
        params.put("city", city);
        params.put("highScreen", String.valueOf(ScreenUtils.screenHeight));
        params.put("imei", DeviceUtils.getImei(context));
        params.put("internetType", NetworkUtils.getNetworkType(context));
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        final String mac = DeviceUtils.getMacAddress(context);
        params.put("mac", mac);
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("position", position);
        params.put("province", province);
        params.put("sdkVersionCode", 420);
        params.put("sdkVersionName", "cleaner_4.2.0_6395");
        params.put("systemLang", DeviceUtils.getLocaleLanguage());
        params.put("systemVersion", DeviceUtils.getOsVersion());
        params.put("wideScreen", String.valueOf(ScreenUtils.screenWidth));
        params.put("wifiMac", mac);

        String sn = MachineUtils.getSerialNumber(context);
        if (!TextUtils.isEmpty(sn)) {
            params.put("", sn);
        }
        String wifiName = DeviceUtils.getWifiSsid(context);
        if (!TextUtils.isEmpty(wifiName)) {
            params.put("wifiName", wifiName);
        }
        postRequest(apiUrl, "doCommonLoginHis", params, callback);
    }

    public static void sendDefaultAwardRequest(String appId, String userId, String inValue, ResultCallback<String> callback) {
        sendAwardRequest(appId, userId, inValue, "", 1, callback);
    }

    public static void sendAwardRequest(String appId, String userId, String inValue, String taskId, int awardType, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", inValue);
        params.put("", userId);
        params.put("", taskId);
        params.put("typeValue", awardType);
        postRequest(apiUrl, "", params, callback);
    }

    public static void doGoldConsume(String appId, String userId, String inValue, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", inValue);
        params.put("", userId);
        postRequest(apiUrl, "doGoldConsume", params, callback);
    }

    public static void doDotAction(String dotId, EventParams eventParams, ResultCallback<String> callback) {
        Context context = ActivityStackManager.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appReqType", "android");
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("appUserId", getAppUserId());
        params.put("", MachineUtils.getSerialNumber(context));
        params.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
        params.put("deviceId", DeviceUtils.getAndroidId(context));
        params.put("traceId", ApiClient.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("appVersionName", DeviceUtils.getVersionName(context));
        params.put("channel", channel);
        params.put("oaid", oaid);
        params.put("imei", DeviceUtils.getImei(context));
        params.put("sdkVersionCode", 420);
        params.put("sdkVersionName", "cleaner_4.2.0_6395");
        params.put("", dotId);
        params.put("internetType", NetworkUtils.getNetworkType(context));
        if (eventParams != null) {
            params.putAll(eventParams.toMap());
        }
        postRequest(apiUrl, "doDotAction", params, callback);
    }

    public static void doRedPacketAwardByThere(String userId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", userId);
        postRequest(apiUrl, "doRedPacketAwardByThere", params, callback);
    }

    public static void getChangeCount(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "draw/getChangeCount", params, callback);
    }

    public static void doFeedbackInfo(String reason, String types, String contact, String content, String images, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", reason);
        params.put("feedBackType", types);
        params.put("phoneMsg", contact);
        params.put("questionStr", content);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("sdkVersionName", "cleaner_4.2.0_6395");
        params.put("imgUrl", images);
        postRequest(apiUrl, "doFeedbackInfo", params, callback);
    }

    public static void doUserAccountInfoBind(String userId, String channelId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("cpAppUserId", userId);
        params.put("phoneNum", channelId);
        postRequest(apiUrl, "doUserAccountInfoBind", params, callback);
    }

    public static void doCostAward(String userId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", userId);
        postRequest(apiUrl, "doCostAward", params, callback);
    }

    public static void clearCommonUserGoldCoin(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "clearCommonUserGoldCoin", params, callback);
    }

    public static void getCheckInConfig(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "draw/getCheckInConfig", params, callback);
    }


    public static void handleCommonUserNum(String numType, double num, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject object = new JSONObject();
            object.put("appUserId", getAppUserId());
            object.put("numType", numType);
            object.put("num", num);
            object.put("timestamp", System.currentTimeMillis());
            String encryptStr = RequestEncryptor.encrypt(object.toString(), "", "");
            params.put("encryptStr", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 420);
        postRequest(apiUrl, "handleCommonUserNum", params, callback);
    }

    public static void reportUserActiveValue(String compareId, int activeValue, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStackManager.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 420);
        params.put("", compareId);
        params.put("value", activeValue);
        postRequest(apiUrl, "reportUserActiveValue", params, callback);
    }

    public static void reportAdvertiserInfo(AdInfo2 adInfo, ResultCallback<String> callback) {
        Map<String, Object> params = adInfo.toMap();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(apiUrl, "reportAdvertiserInfo", params, callback);
    }

    public static void doWithdrawApplyByThere(String userId, String inValue, String cashNum, String ogGoldValue, int redpacketAmount, int type, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", userId);
        params.put("income", inValue);
        params.put("", cashNum);
        params.put("", ogGoldValue);
        params.put("grade", redpacketAmount);
        params.put("withdrawType", type);
        postRequest(apiUrl, "doWithdrawApplyByThere", params, callback);
    }

    public static void doDraw(int activityId, boolean order, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("adDraw", order);
        postRequest(apiUrl, "draw/doDraw", params, callback);
    }

    public static void addChange(int activityId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("changeType", 1);
        postRequest(apiUrl, "draw/addChange", params, callback);
    }

    public static void doCheckIn(int activityId, int type, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", type);
        postRequest(apiUrl, "draw/doCheckIn", params, callback);
    }

    public static void callbackEvent(String chType, ResultCallback<String> callback) {
        Application context = ActivityStackManager.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("channel", channel);
        params.put("imei", DeviceUtils.getImei(context));
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 420);
        params.put("eventName", chType);
        postRequest(apiUrl, "callbackEvent", params, callback);
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
