/*
 * Obtains the device OAID from MdidSdkHelper, passes it to an OaidCallback and keeps the latest
 * value in a static field shared across calls. Every fetchOaid call queries the SDK again, even
 * when a value is already cached.
 */
package com.to.tosdk;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.to.base.common.Logger;

/**
 * OAID 辅助类
 */
public class OaidHelper {

    private static final String logTag = "ToOAIDHelper";

    /**
     * Written from the OnSupport listener and read at the start of each fetchOaid call; it stays
     * null until a supplier has first been returned.
     */
    private static String oaid;

    /**
     * 获取 OAID
     * @param context 上下文
     * @param callback 回调
     */
    public static void fetchOaid(Application context, final OaidCallback callback ) {
        // A cached non-empty value is delivered here without returning, so the same callback can
        // fire twice: once now and again from OnSupport.
        if (!TextUtils.isEmpty(oaid) && callback != null) {
            callback.onGetOaid(oaid);
        }
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupported, IdSupplier supplier) {
                // With a null supplier, neither the cache nor the callback is touched. The
                // isSupported flag is not consulted.
                if (supplier != null) {
                    String oaidStr = supplier.getOAID();
                    Logger.debug(logTag, "OnSupport", "oaid=" + oaidStr);

                    // Overwrites the cache with whatever the supplier returned, including an empty
                    // string, which the check above then treats as no cached value.
                    oaid = oaidStr;
                    if (callback != null) {
                        callback.onGetOaid(oaid);
                    }
                }
            }
        });
    }

    public interface OaidCallback {
        /** 回调 */
        void onGetOaid(String oaid);
    }
}
