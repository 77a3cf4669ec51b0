/*
 * Sends signed JSON POST requests and turns each reply into an ApiResponse, either on the caller's
 * thread or on a shared worker pool. post builds an envelope from api, caller, request id, time
 * and traceId, signs it together with the params, sends it, and AES-decrypts the data field when
 * the body status is 200. RequestTask runs post on the pool and posts callbacks to the main
 * thread. When post returns a response whose isSuccess() is false, the task can be rescheduled up
 * to three more times. The response key and IV are static and shared by all requests, so
 * setAesKeys affects every request decrypted after it.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.to.base.common.Logger;
import com.to.base.common.RandomUtils;
import com.to.base.network.Base64Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.lib.common.concurrent.ThreadFactoryBuilder;

import org.json.JSONObject;

/**
 * 接口Api
 */
public final class ApiClient {
	/**
	 * Five core threads. Extra threads, up to 200, are created only once 1024 tasks are queued,
	 * and they exit as soon as they are idle. Past that limit the default policy makes execute
	 * throw RejectedExecutionException.
	 */
	private static ExecutorService executor = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), new ThreadFactoryBuilder().setNameFormat("http-pool-%d").build());
	/**
	 * Every callback and every retry timer runs on the main looper.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Numbers requests for log ids such as "【7】". It is shared by executeSync and RequestTask.
	 */
	private static AtomicInteger requestCounter = new AtomicInteger();
	
	public static boolean debugEnabled;
	// log tag
	public static String logTag = "http_post2";
	// json接口加密的AES密钥
	private static String respKey = "AES_RESP_KEY";
	// json接口加密的AES密钥iv
	private static String respIv = "AES_RESP_IV";
	// traceId
	public static String traceId = "";

	/**
	 * Changes the caller's map: null values become "" and linkFlag is added. Both therefore appear
	 * in the signature and in param. Never throws: every exception becomes code -1 with the
	 * exception message.
	 */
	private final static ApiResponse post(String logId, String urlString, String api, Map<String, Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		for (Entry<String, Object> item : params.entrySet()) {
			String key = item.getKey();
			Object value = item.getValue();
			if (value == null) {
				params.put(key, "");
			}
		}
		params.put("linkFlag", "1");
		HttpURLConnection urlConnection = null;
		try {
			Logger.debug(logTag, logId, "URL", urlString);
			JSONObject sign = new JSONObject();
			sign.put("api", api);
			sign.put("caller", SdkApi.appId);
			sign.put("requestId", RandomUtils.randomString(8).toUpperCase());
			sign.put("time", String.valueOf(System.currentTimeMillis()));
			sign.put("traceId", traceId);
			// The signature is computed before "sign" and "param" are added, so it covers only the
			// five envelope fields plus the flattened params.
			String signStr = sign(sign, params);
			sign.put("sign", signStr);

			JSONObject p = new JSONObject();
			for (Entry<String, Object> item : params.entrySet()) {
				String key = item.getKey();
				Object value = item.getValue();
				p.put(key, value);
			}
			sign.put("param", p);

			String request = sign.toString();
			Logger.debug(logTag, logId, "request", request);
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestMethod("POST");// 设置请求方式
			// Connection gets 5 s and reading gets 8 s; either timeout ends up in the catch below
			// as code -1.
			urlConnection.setConnectTimeout(5000);// 设置连接超时时间
			urlConnection.setReadTimeout(8000);// 设置读取超时时间
			urlConnection.setDoInput(true);// 是否有输入流
			urlConnection.setDoOutput(true);// 是否有输出流
			urlConnection.setUseCaches(false);
			PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
			pw.write(request);
			pw.flush();
			pw.close();
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {// 成功

				InputStream inputStream = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String temp = null;
				StringBuffer sb = new StringBuffer();
				while ((temp = reader.readLine()) != null) {
					sb.append(temp);
				}
				reader.close();
				inputStream.close();
				JSONObject respObject = new JSONObject(sb.toString());
				// HTTP 200 only means the transport worked; the business result is the body's
				// "status".
				int status = respObject.optInt("status");
				String msg = respObject.optString("msg");
				String data = null;
				// Data is decrypted only for status 200. For any other status, data stays null and
				// msg carries the server message.
				if (status == 200) {
					String respData = respObject.optString("data");
					Logger.debug(logTag, logId, "data before decrypt", respData);
					// Yields null when decryption fails.
					data = decrypt(respData, respKey, respIv);
				}
				return new ApiResponse(responseCode, null, status, msg, data);
			} else {
				// HTTP error: extraCode -1 and the HTTP reason phrase as the message.
				return new ApiResponse(responseCode, urlConnection.getResponseMessage(), -1, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ApiResponse(-1, e.getMessage(), -1, null, null);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * 接口返回数据解密AES密钥
	 */
	public static final void setAesKeys(String aesKey, String iv) {
		// Replaces the shared key and IV used for every later decryption.
		respKey = aesKey;
		respIv = iv;
	}

	/**
	 * 将任务加入到队列
	 */
	public static final void enqueue(String baseUrl, String api, boolean retryEnabled, Map<String, Object> params, final ResultCallback<String> callback) {
		RequestTask requestTask = new RequestTask(baseUrl + api, api, params, retryEnabled, callback);
		submit(requestTask);
	}

	/**
	 * 将任务加入到队列
	 */
	public static final void enqueueSimple(String baseUrl, String api, Map<String, Object> params, final ResultCallback<String> callback) {
		RequestTask requestTask = new RequestTask(baseUrl + api, api, params, true, callback);
		submit(requestTask);
	}

	/**
	 * 将任务加入到队列
	 */
	public static final void submit(RequestTask requestTask) {
		executor.execute(requestTask);
	}

	/**
	 * 直接同步执行请求
	 */
	public static final ApiResponse executeSync(String baseUrl, String api, Map<String, Object> params) {
		// Blocks on network I/O in the calling thread, so it must not be called from the main
		// thread.
		return post("【" + requestCounter.incrementAndGet() + "】", baseUrl + api, api, params);
	}

	/**
	 * 响应回来的数据解密
	 */
	private static final String decrypt(String cipherText, String aseKey, String aesIv) throws Exception {
		// Null or "" is returned unchanged without decrypting.
		if (TextUtils.isEmpty(cipherText)) {
			return cipherText;
		}
		try {
			// The ASCII bytes are used directly as the AES key, so the string must be 16, 24 or 32
			// characters. Any other length makes init throw, and the method returns null.
			byte[] raw = aseKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The IV must encode to exactly 16 bytes.
			IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			// The body text is Base64-decoded before CBC decryption; a bad padding or encoding
			// also ends in null.
			byte[] original = cipher.doFinal(Base64Util.decode(cipherText));
			return new String(original, "utf-8");
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 生产签名
	 */
	private static String sign(JSONObject sign, Map<String, Object> params) {
		// Flattens envelope fields and params into one map; a param whose key matches an envelope
		// field overrides it in the signed map.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = sign.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = sign.opt(key);
			map.put(key, value);
		}
		if (params != null && !params.isEmpty()) {
			map.putAll(params);
		}
		return SignUtils.createSign(map, SdkApi.secretKey);
	}

	/**
	 * One queued request. The same instance is re-executed for retries, so its logId and params
	 * stay the same across attempts.
	 */
	public static final class RequestTask implements Runnable {
		/** 重试间隔 毫秒 */
		final static int[] retryDelays = { 5 * 1000, 10 * 1000, 30 * 1000 };
		/** 重试次数 */
		final static int retryCount = retryDelays.length;

		private String url;
		private String api;
		private Map<String, Object> params;
		private boolean retryEnabled;
		private ResultCallback<String> callback;
		/**
		 * Number of retries already started; it is read on a worker thread and incremented on the
		 * main thread.
		 */
		int retryIndex; // 当前重试次数
		private String logId;

		public RequestTask(String url, String api, Map<String, Object> params, boolean retryEnabled, ResultCallback<String> callback) {
			this.url = url;
			this.api = api;
			this.params = params;
			this.retryEnabled = retryEnabled;
			this.callback = callback;
			this.logId = "【" + requestCounter.incrementAndGet() + "】";
		}

		@Override
		public void run() {
			ApiResponse resp = post(logId, url, api, params);
			// A response with isSuccess() true is never retried; a body status other than 200 goes
			// straight to onError.
			if (resp.isSuccess()) {
				int extraCode = resp.extraCode;
				if (extraCode == 200) {
					onSuccess(extraCode, resp.extraData);
				} else {
					onFailure(extraCode, resp.extraMessage);
				}
			} else {
				// Only responses with isSuccess() false reach the retry path.
				handleFailure(resp.code, resp.message);
			}
		}

		private void onSuccess(final int code, final String data) {
			Logger.debug(logTag, logId, "response(decrypt)", "success", data);
			// 通知成功
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					// A null callback makes the request fire-and-forget.
					if (callback != null) {
						callback.onResult(code, data);
					}
				}
			});
		}

		/**
		 * 失败处理
		 */
		private void onFailure(final int code, final String message) {
			Logger.debug(logTag, logId, "response", "fail", code, message);
			// 通知失败
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.onError(code, message);
					}
				}
			});
		}

		public Map<String, Object> getParams() {
			return this.params;
		}

		private void handleFailure(final int code, final String message) {
			// Trace with retries on: failures at retryIndex 0, 1 and 2 wait 5, 10 and 30 s. The
			// failure at index 3 reports onError, so at most four attempts are made.
			if (retryEnabled && retryIndex < retryCount) {
				final int delay = retryDelays[retryIndex];
				Logger.debug(logTag, logId, code, message, (delay / 1000) + "秒后进行第" + (retryIndex + 1) + "次重试");
				// The wait runs on the main handler rather than sleeping a pool thread. The task
				// is then handed back to the executor so the network call leaves the main thread.
				mainHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Incremented before re-execution so the next failure picks the next
						// delay.
						retryIndex++;
						Logger.debug(logTag, logId, "开始第" + retryIndex + "次重试");
						executor.execute(RequestTask.this);
					}
				}, delay);
			} else {
				onFailure(code, message);
			}
		}
	}
}
