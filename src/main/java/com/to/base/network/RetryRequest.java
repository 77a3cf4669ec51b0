package com.to.base.network;

import org.json.JSONObject;

/**
 * A failed HttpUtils POST waiting to be sent again: after 5, 10 and 30 seconds, then no more.
 */
public class RetryRequest {

    private static final int[] DELAYS = {5 * 1000, 10 * 1000, 30 * 1000};

    public final String url;
    public final JSONObject info;
    public int retryCount;

    public RetryRequest(String url, JSONObject info) {
        this.url = url;
        this.info = info;
    }

    public void nextAttempt() {
        retryCount++;
    }

    /**
     * Milliseconds before the next attempt; 0 once all attempts are used.
     */
    public int getDelay() {
        return retryCount < DELAYS.length ? DELAYS[retryCount] : 0;
    }

    @Override
    public String toString() {
        return "RetryRequest{url=" + url + ", retryCount=" + retryCount + ", info=" + info + "}";
    }
}
