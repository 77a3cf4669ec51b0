package com.lib.sensors;

import android.app.Application;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.to.base.common.CryptoUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.network2.SdkApi;
import com.to.tosdk.ChannelManager;
import com.to.tosdk.OaidHelper;

import final_.break_.switch_.service.SdkState;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker implements SensorsProperties{

    private static final String SA_SERVER_URL_TEST = CryptoUtils.decrypt("");
    private static final String SA_SERVER_URL = CryptoUtils.decrypt("");

    private boolean mHasInit = false;

    private Application mApplicationContext;

    private String mAppKey;

    private int mToSDkVersion;

    private String mAdMedia;

    private String mAdChannel;

    private String mFirstAdChannel;

    private String mOaid;


    private static class Singleton {
        private static final SensorsTracker INSTANCE = new SensorsTracker();
    }

    private SensorsTracker() {
    }

    public static SensorsTracker getInstance() {
        return SensorsTracker.Singleton.INSTANCE;
    }

    private void setEventParams() {
        try {
            JSONObject sensorsParams = new JSONObject();
            sensorsParams.put(APP_PACKAGE_NAME, mApplicationContext.getPackageName());
            sensorsParams.put(APP_NAME, mApplicationContext.getApplicationInfo().loadLabel(mApplicationContext.getPackageManager()).toString());
            sensorsParams.put(APP_ID, mAppKey);
            sensorsParams.put(TO_SDK_VERSION, String.valueOf(mToSDkVersion));
            sensorsParams.put(CLIENT_CHANNEL, ChannelManager.getChannelPrefix(mApplicationContext));
            sensorsParams.put(SMALL_CLIENT_CHANNEL, ChannelManager.resolveChannel(mApplicationContext));
            sensorsParams.put(IMEI, DeviceUtils.getImei(mApplicationContext));
            sensorsParams.put(MAC_ADDRESS, DeviceUtils.getMacAddress(mApplicationContext));
            sensorsParams.put(ANDROID_ID, DeviceUtils.getAndroidId(mApplicationContext));
            sensorsParams.put(NEW_EVENT_USER_TYPE, String.valueOf(SdkState.isNewInstall()));

            // *****************************注册事件公共属性*****************************
            SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // *****************************注册动态公共属性*****************************
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject sensorsParams = new JSONObject();
                    sensorsParams.put(AD_MEDIA, mAdMedia);
                    sensorsParams.put(AD_CHANNEL, mAdChannel);
                    sensorsParams.put(FIRST_CHANNEL, mFirstAdChannel);
                    sensorsParams.put(OAID, mOaid);
                    return sensorsParams;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    private void setOaidParam(){
        try {
            JSONObject profileProperties = new JSONObject();
            profileProperties.put(OAID, mOaid);
            if(TextUtils.isEmpty(DeviceUtils.getImei(mApplicationContext))){
                profileProperties.put(IMEI_OAID, mOaid);
            }
            SensorsDataAPI.sharedInstance().profileSet(profileProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setUserParams(){
        try {
            JSONObject profileProperties = new JSONObject();
            profileProperties.put(CLIENT_CHANNEL, ChannelManager.getChannelPrefix(mApplicationContext));
            profileProperties.put(SMALL_CLIENT_CHANNEL, ChannelManager.resolveChannel(mApplicationContext));
            profileProperties.put(IMEI, DeviceUtils.getImei(mApplicationContext));
            if(!TextUtils.isEmpty(DeviceUtils.getImei(mApplicationContext))) {
                profileProperties.put(IMEI_OAID, DeviceUtils.getImei(mApplicationContext));
            }
            profileProperties.put(APP_USER_ID, SdkApi.getAppUserId());
            profileProperties.put(NEW_USER_TYPE, String.valueOf(SdkState.isNewInstall()));
            SensorsDataAPI.sharedInstance().profileSet(profileProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 配置参数
     * @param applicationContext
     */
    public void init(Application applicationContext, String appId, int sdkVer, boolean testMode){
        mApplicationContext = applicationContext;
        mHasInit = true;
        mAppKey = appId;
        mToSDkVersion = sdkVer;
        String serverUrl;
        if (testMode){
            serverUrl = SA_SERVER_URL_TEST;
        } else {
            serverUrl = SA_SERVER_URL;
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);
        // 全埋点事件类型掩码
        saConfigOptions.setAutoTrackEventType(3)
                .enableLog(true)
                .enableVisualizedAutoTrack(true)
                .enableTrackAppCrash()
                // 开启全埋点元素采集
                .enableHeatMap(true);

        SensorsDataAPI.startWithConfigOptions(mApplicationContext, saConfigOptions);

        OaidHelper.fetchOaid(mApplicationContext, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                mOaid = oaid;
                setOaidParam();
            }
        });

        ChannelManager.registerChannelListener(new ChannelManager.ChannelInfoListener() {
            @Override
            public void onGetAdChannelInfo(String firstChannel, String channel, String adMedia, String mediaUnionSite) {
                setMediaChannel(firstChannel, channel, adMedia, mediaUnionSite);
            }
        });

        SensorsDataAPI.sharedInstance().identify(SdkApi.getAppUserId());
        setUserParams();

        //初始化后，所有事件统一携带下面的属性信息
        setEventParams();
        trackAppInstall();
    }

    public void setMediaChannel(String firstChannel, String channel, String adMedia, String mediaUnionSite){
        mAdChannel = channel;
        mAdMedia = adMedia;
        mFirstAdChannel = firstChannel;
        try {
            JSONObject profileProperties = new JSONObject();
            profileProperties.put(AD_MEDIA, adMedia);
            profileProperties.put(AD_CHANNEL, channel);
            profileProperties.put(MEDIA_UNION_SITE, mediaUnionSite);
            SensorsDataAPI.sharedInstance().profileSet(profileProperties);
            SensorsDataAPI.sharedInstance().profileSetOnce(FIRST_CHANNEL, firstChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告埋点
     * @param adDot 广告对象
     */
    public void trackAdEvent(SaAdDotBuilder.SaAdDot adDot){
        if (!mHasInit){
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(AD_IS_SUCCEED, adDot.isSucceed);
            properties.put(AD_PLATFORM, adDot.adPlatform);
            properties.put(AD_ID, adDot.adId);
            properties.put(AD_ID_THIRD, adDot.adIdThird);
            properties.put(AD_PRICE, adDot.adPrice);
            properties.put(AD_INDEX, adDot.adIndex);
            properties.put(AD_POSITION_PLAN, adDot.adPosPlan);
            properties.put(AD_POSITION_SCENE_NAME, adDot.adPosSceneName);
            properties.put(AD_POSITION_TYPE, adDot.adPosType);
            properties.put(AD_SCENE_ID, adDot.posId);
            properties.put(AD_ERROR_DETAIL, adDot.errorDetail);
            SensorsDataAPI.sharedInstance().track(adDot.eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void trackAppInstall(){
        if (!mHasInit){
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventName, JSONObject jsonObject){
        if (!mHasInit){
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    public void trackTimerEnd(String eventName, JSONObject jsonObject){
        if (!mHasInit){
            return;
        }
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, jsonObject);
    }

    public void trackTimerStart(String eventName){
        if (!mHasInit){
            return;
        }
        SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
    }
}
