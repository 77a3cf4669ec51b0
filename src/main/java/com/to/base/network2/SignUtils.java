package com.to.base.network2;

import com.to.base.common.DeviceUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the parameters sorted by name as "k1=v1&k2=v2...", with "&key=" and the
 * secret key appended, MD5 in upper-case hex. Null or empty values and any "sign" entry are left
 * out.
 */
public class SignUtils {

    public static String createSign(Map<String, Object> params, String secretKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || String.valueOf(value).isEmpty()) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        sb.append("key=").append(secretKey);
        return DeviceUtils.md5(sb.toString()).toUpperCase();
    }
}
