/*
 * Holds a process-wide integer switch that decides whether the two host getters return their fixed
 * HTTPS hosts or an empty string; only the value 0 yields a real host.
 */
package app.config.hosts;

/**
 * 后端服务Host地址管理
 */
public class ApiHosts {
    /**
     * Starts at 255, so both getters return an empty string until setDebugFlag(0) is called; any
     * nonzero value empties them again.
     */
    public static int debugFlag = 255;

    /**
     * 获取SDFP服务Host地址，标志不为0时返回空串
     *
     * @return sdfp服务Host
     */
    public static String getSdfpUrl() {
        if (debugFlag != 0) {
            return "";
        } else {
            return "https://sdfp.snssdk.com";
        }
    }

    /**
     * 获取BDS服务Host地址，标志不为0时返回空串
     *
     * @return bds服务Host
     */
    public static String getBdsUrl() {
        if (debugFlag != 0) {
            return "";
        } else {
            return "https://bds.snssdk.com";
        }
    }

    /**
     * 设置Host开关标志
     *
     * @param flag 标志
     */
    public static synchronized void setDebugFlag(int flag) {
        debugFlag = flag;
    }
}
