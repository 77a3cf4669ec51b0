/*
 * Builds one analytics event through a fluent chain and reports it with the Umeng MobclickAgent
 * SDK. create fixes the name, then the setters and putParam fill a string map and return the same
 * instance. send passes the map only when it has entries, then logs. The map is kept after
 * sending, so calling send again reports the same params.
 */
package com.lanlevio.cleaner.function.nativebridge;

import android.os.Build;

import com.lib.common.base.BaseApplication;
import com.to.base.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvent {
    private static final String umAgentTag = "UMAgent";
    public static final String isLocalServiceAliveKey = "isLocalServiceAlive";
    public static final String isWallPaperServiceAliveKey = "isWallPaperServiceAlive";
    public static final String spendKey = "spend";
    public static final String modelKey = "model";
    public static final String systemVersionKey = "systemVersion";
    public static final String fromKey = "from";

    private String eventName;
    /**
     * A repeated key overwrites its earlier value, so the last call in the chain wins for that
     * key.
     */
    private Map<String, String> params = new HashMap<>();

    private UmengEvent(String eventName){
        this.eventName = eventName;
    }
    public static UmengEvent create(String eventName){
        return new UmengEvent(eventName);
    }

    public UmengEvent setModel(String model) {
        params.put(modelKey, model);
        return this;
    }

    public UmengEvent putParam(String key, String value){
        params.put(key, value);
        return this;
    }

    public void send(){
        // An empty map goes to the name-only overload rather than sending an empty attribute map.
        if (params.size()>0){
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName, params);
        }else {
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName);
        }
        Logger.info(umAgentTag, "上传统计：", eventName, params);
    }

    public UmengEvent setFrom(String from) {
        params.put(fromKey, from);
        return this;
    }

    /**
     * Also writes modelKey, replacing any value an earlier setModel put there.
     */
    public UmengEvent putDeviceInfo() {
        params.put(modelKey, Build.MODEL);
        params.put(systemVersionKey, Build.VERSION.RELEASE);
        return this;
    }
}
