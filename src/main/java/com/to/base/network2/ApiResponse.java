/*
 * Holds one backend reply as plain public fields: a main code and message, plus an extra code, an
 * extra message and an extra data string.
 */
package com.to.base.network2;

/** 后台返回的数据类型
 */

public class ApiResponse {
    public int code;
    public String message;
    public int extraCode;
    public String extraMessage;
    public String extraData;

    public ApiResponse(int code, String message, int extraCode, String extraMessage, String extraData) {
        this.code = code;
        this.message = message;
        this.extraCode = extraCode;
        this.extraMessage = extraMessage;
        this.extraData = extraData;
    }

    /**
     * Success means the code is exactly 200; any other value, including 0, is a failure.
     */
    public boolean isSuccess() {
        return 200 == code;
    }
}
