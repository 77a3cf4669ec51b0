/*
 * Runs HTTP POST and GET requests on a shared cached thread pool and delivers each result to a
 * ResponseCallback on the main thread. A POST wraps the caller's info with the CommonParams
 * header, encrypts it and sends it as a form field. When the reply has HTTP 200 and rpc 200,
 * res_content is decrypted and handed back. A failed POST with retry enabled reports to the caller
 * at once, then passes a RetryRequest to retry, which schedules delayed re-sends until the delay
 * is zero or below. Re-sends report to RetryCallback, never the original callback, and GETs are
 * never retried.
 */
package com.to.base.network;

import android.os.Handler;
import android.os.Looper;

import com.to.base.common.CryptoUtils;
import com.to.base.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HttpUtils {
    /**
     * Key used to decrypt res_content; request bodies are encrypted with the key from
     * SecretProvider instead.
     */
    public static String SIGN_KEY = "YOUR_SIGN_KEY";
    public static String LOG_TAG = "http_post";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Unbounded pool: each request takes an idle or new thread, so many concurrent calls create
     * many threads.
     */
    private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * All callbacks and retry timers run on the main looper.
     */
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by POST and GET, so each request's log lines carry a distinct number.
     */
    private static AtomicInteger REQUEST_COUNTER = new AtomicInteger();

    /**
     * One encrypted POST; retryEnable decides whether a failure starts a retry chain.
     */
    static class PostTask implements Runnable {
        final ResponseCallback callback;
        final JSONObject info;
        final boolean retryEnable;
        final String url;

        PostTask(ResponseCallback callback, String url, JSONObject info, boolean retryEnable) {
            this.callback = callback;
            this.url = url;
            this.info = info;
            this.retryEnable = retryEnable;
        }

        @Override
        public void run() {
            String requestPrefix = "【old-" + HttpUtils.REQUEST_COUNTER.incrementAndGet() + "】";
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream;
            BufferedReader reader;
            StringBuffer output;
            String line;
            try {
                // The same key both encrypts the body and is sent in the AS header.
                String key = SecretProvider.getSecret(AppConfig.defaultAppId);
                Logger.debug(HttpUtils.LOG_TAG, requestPrefix, "URL", this.url);
                JSONObject request = new JSONObject();
                request.put("phead", CommonParams.buildParams());
                request.put("info", this.info);
                String requestJson = request.toString();
                Logger.debug(HttpUtils.LOG_TAG, requestPrefix, "request", requestJson);
                // The {phead, info} JSON is encrypted, byte-encoded, then URL-encoded as the
                // single data form field.
                requestJson = "data=" + URLEncoder.encode(HttpUtils.encryptParam(requestJson, key), HttpUtils.UTF8.name());
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                httpURLConnection.setRequestProperty("AS", key);
                httpURLConnection.setRequestMethod("POST");
                // 5 s to connect and 8 s per read; a timeout throws and lands in the catch below.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(8000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setUseCaches(false);
                PrintWriter writer = new PrintWriter(httpURLConnection.getOutputStream());
                writer.write(requestJson);
                writer.flush();
                writer.close();
                if (httpURLConnection.getResponseCode() == 200) {
                    inputStream = httpURLConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    output = new StringBuffer();
                    // readLine drops line breaks, so a multi-line body is joined into one line
                    // before JSON parsing.
                    while (true) {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        output.append(line);
                    }
                    reader.close();
                    inputStream.close();
                    JSONObject json = new JSONObject(output.toString());
                    // If res_status is absent, optJSONObject returns null and the next call
                    // throws, which is handled as a failure with retry.
                    JSONObject status = json.optJSONObject("res_status");
                    int rpc = status.optInt("rpc");
                    String rpm = status.optString("rpm");
                    if (rpc == 200) {
                        HttpUtils.notifySuccess(requestPrefix, this.callback, HttpUtils.decryptResponse(json.optString("res_content"), HttpUtils.SIGN_KEY));
                    } else {
                        HttpUtils.notifyFailure(requestPrefix, this.callback, "rpc code: " + rpc + " , " + rpm);
                        // The caller has already been told of the failure; the retry runs
                        // separately with its own callback.
                        if (this.retryEnable) {
                            HttpUtils.retry(new RetryRequest(this.url, this.info));
                        }
                    }
                } else {
                    HttpUtils.notifyFailure(requestPrefix, this.callback, "response err code: " + httpURLConnection.getResponseCode());
                    if (this.retryEnable) {
                        HttpUtils.retry(new RetryRequest(this.url, this.info));
                    }
                }
            } catch (Exception e) {
                // Covers I/O, JSON and decryption errors; getMessage may be null, and that null is
                // passed on as the reason.
                HttpUtils.notifyFailure(requestPrefix, this.callback, e.getMessage());
                if (this.retryEnable) {
                    HttpUtils.retry(new RetryRequest(this.url, this.info));
                }
            } finally {
                // Runs on every path, so the connection is released even after an exception.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * Fires on the main thread after the scheduled delay and advances the request with nextAttempt
     * before re-sending it.
     */
    static class RetryTask implements Runnable {
        final ResponseCallback callback;
        final RetryRequest request;

        RetryTask(RetryRequest request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The attempt number is retryCount + 1, read before nextAttempt runs.
            Logger.info("http_post", "第" + (this.request.retryCount + 1) + "次重试", this.request);
            this.request.nextAttempt();
            HttpUtils.retryWith(this.request, this.callback);
        }
    }

    /**
     * Keeps the chain going: success only logs and stops, while failure hands the same
     * RetryRequest back to retry.
     */
    static class RetryCallback implements ResponseCallback<String> {
        final RetryRequest request;

        RetryCallback(RetryRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(String res) {
            Logger.info("http_post", "执行成功不再重试", this.request);
        }

        @Override
        public void onFailure(String reason) {
            HttpUtils.retry(this.request);
        }
    }

    /**
     * Plain GET with no body, encryption or retry; the response text is passed on unchanged except
     * for dropped line breaks.
     */
    static class GetTask implements Runnable {
        final ResponseCallback callback;
        final String url;

        GetTask(ResponseCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            String requestPrefix = "【old-" + HttpUtils.REQUEST_COUNTER.incrementAndGet() + "】";
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream;
            InputStreamReader inputStreamReader;
            BufferedReader bufferedReader;
            StringBuilder sb;
            String line;
            try {
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Asks the server to close the connection after this response.
                httpURLConnection.setRequestProperty("Connection", "close");
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() == 200) {
                    inputStream = httpURLConnection.getInputStream();
                    inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                    bufferedReader = new BufferedReader(inputStreamReader);
                    sb = new StringBuilder();
                    while (true) {
                        line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    bufferedReader.close();
                    inputStream.close();
                    HttpUtils.notifySuccess(requestPrefix, this.callback, sb.toString());
                } else {
                    HttpUtils.notifyFailure(requestPrefix, this.callback, "response err code: " + httpURLConnection.getResponseCode());
                }
            } catch (Exception e) {
                HttpUtils.notifyFailure(requestPrefix, this.callback, e.getMessage());
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * Logs on the worker thread, then posts to the main thread, where a null callback is simply
     * skipped.
     */
    private static void notifySuccess(final String requestPrefix, final ResponseCallback<String> callback, final String response) {
        Logger.debug(LOG_TAG, requestPrefix, "response", "success", response);
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Same as notifySuccess but calls onFailure.
     */
    private static void notifyFailure(final String requestPrefix, final ResponseCallback<String> callback, final String reason) {
        Logger.debug(LOG_TAG, requestPrefix, "response", "fail", reason);
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(reason);
                }
            }
        });
    }

    /**
     * ISO-8859-1 maps each byte 0-255 to one char, so the encoded bytes survive the String round
     * trip back in decryptResponse.
     */
    private static String encryptParam(String param, String key) throws IOException {
        byte[] data = ByteCodec.encode(CryptoUtils.encryptWithKey(param, key).getBytes(UTF8));
        return new String(data, "ISO-8859-1");
    }

    /**
     * Reverses encryptParam: ISO-8859-1 bytes, ByteCodec.decode, UTF-8 text, then decryptWithKey.
     */
    private static String decryptResponse(String response, String key) throws IOException {
        byte[] data = ByteCodec.decode(response.getBytes("ISO-8859-1"));
        return CryptoUtils.decryptWithKey(new String(data, UTF8), key);
    }

    /**
     * Public entry point; retry is always enabled here.
     */
    public static void post(String url, JSONObject info, ResponseCallback<String> callback) {
        postInternal(url, info, callback, true);
    }

    /**
     * Queues a PostTask and returns at once; the callback fires later on the main thread.
     */
    public static void postInternal(String url, JSONObject info, ResponseCallback callback, boolean retryEnable) {
        ExecutorService executorService = EXECUTOR;
        Runnable postTask = new PostTask(callback, url, info, retryEnable);
        executorService.execute(postTask);
    }

    /**
     * A positive delay schedules one RetryTask; zero or less ends the chain with only a log entry.
     * getDelay is read twice, once to test and once to schedule.
     */
    public static void retry(RetryRequest request) {
        final RetryRequest retryRequest = request;
        int delay = request.getDelay();
        if (delay > 0) {
            Logger.debug("http_post", delay + "毫秒后重试", retryRequest);
            MAIN_HANDLER.postDelayed(new RetryTask(retryRequest, new RetryCallback(retryRequest)), (long) request.getDelay());
            return;
        }
        Logger.debug("http_post", "重试次数超过限制，不再重试", retryRequest);
    }

    public static void retryWith(RetryRequest request, ResponseCallback callback) {
        // retryEnable is false, so a failing re-send creates no new RetryRequest. RetryCallback
        // alone drives the next attempt, keeping one chain per original failure.
        postInternal(request.url, request.info, callback, false);
    }

    /**
     * Logs the URL and queues a GetTask on the shared pool.
     */
    public static void get(String url, ResponseCallback callback) {
        Logger.debug(LOG_TAG, "URL", url);
        ExecutorService executorService = EXECUTOR;
        Runnable getTask = new GetTask(callback, url);
        executorService.execute(getTask);
    }
}
