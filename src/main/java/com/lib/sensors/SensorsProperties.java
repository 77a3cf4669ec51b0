package com.lib.sensors;

public interface SensorsProperties {
    //----------------------------------------通用事件属性----------------------------------------

    //渠道相关事件参数
    //媒体联盟站点
    String MEDIA_UNION_SITE = "media_union_site";

    //当前设置的渠道
    String AD_CHANNEL = "ad_channel";

    //推广来源
    String FIRST_CHANNEL = "firstchannel";

    //设备标识（IMEI，没有时为OAID）
    String IMEI_OAID = "mid";

    //----------------------------------------页面浏览事件属性----------------------------------------
    //应用包名
    String APP_PACKAGE_NAME = "app_package";

    //应用名称
    String APP_NAME = "app_name";

    //应用 Id
    String APP_ID = "app_id";

    //SDK版本
    String TO_SDK_VERSION = "sdk_version";

    //主渠道
    String CLIENT_CHANNEL = "channel";

    //客户端小渠道
    String SMALL_CLIENT_CHANNEL = "channel_client_small";

    //应用用户 Id
    String APP_USER_ID = "app_user_id";

    //android id
    String ANDROID_ID = "androidid";

    //MAC地址
    String MAC_ADDRESS = "macaddress";

    //IMEI
    String IMEI = "imei";

    //----------------------------------------广告事件属性----------------------------------------

    //广告位id
    String AD_SCENE_ID = "positionid";

    //广告样式
    String AD_POSITION_TYPE = "ad_pos_type";

    //点位方案
    String AD_POSITION_PLAN = "ad_pos_plan";

    //点位场景
    String AD_POSITION_SCENE_NAME = "ad_pos_scene_name";

    //是否请求/展示广告成功
    String AD_IS_SUCCEED = "is_succeed";


    String NEW_EVENT_USER_TYPE = "usertype";

    String NEW_USER_TYPE = "user_type";

    //广告平台
    String AD_PLATFORM = "ad_platform";

    //广告媒体
    String AD_MEDIA = "ad_media";

    //广告ID
    String AD_ID = "ad_id";

    //第三方ID
    String AD_ID_THIRD = "ad_id_third";

    String AD_PRICE = "ad_price";

    //展示成败详情
    String AD_ERROR_DETAIL = "error_detail";

    String AD_INDEX = "ad_index";

    String OAID = "oaid";
}
