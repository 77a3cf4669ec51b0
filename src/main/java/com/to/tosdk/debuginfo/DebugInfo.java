/*
 * Builds a multi-line debug summary of the SDK's base info. The constructor fixes the inherited
 * platform tag and stores the app key. describe() then adds the server environment from SdkApi,
 * whether Logger output is on, and the HumeSDK version.
 */
package com.to.tosdk.debuginfo;

import com.bytedance.hume.readapk.HumeSDK;
import com.to.base.common.Logger;
import com.to.base.network2.SdkApi;

import app.report.base.ConfigInfo;

public class DebugInfo extends ConfigInfo {
    private String appKey;

    public DebugInfo(String appKey) {
        platform = "BASE_INFO";
        this.appKey = appKey;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();

        String env;
        // Codes 1, 2 and 3 map to the test, gray-release and production server labels; any other
        // value, such as 0, falls to the unknown label.
        switch (SdkApi.environment) {
            case 1:
                env = "测试服";
                break;
            case 2:
                env = "灰度服";
                break;
            case 3:
                env = "正式服";
                break;
            default:
                env = "未知";
        }

        sb.append("【").append(platform).append("】")
                .append("\n")
                .append("appKey：").append(appKey)
                .append("\n")
                .append("server：").append(env)
                .append("\n")
                .append("log：").append(Logger.isEnabled() ? "开" : "关")
                .append("\n")
                .append("HumeSDK：").append(HumeSDK.getVersion());
        return sb.toString();
    }
}
