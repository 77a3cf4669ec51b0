/*
 * Runs Runnables on the main thread or on one shared background thread named TaskUtil, which is
 * started when the class loads. Background work runs one task at a time on that looper, so a long
 * task delays the ones queued behind it.
 */
package com.lib.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * use for work in the background or in the main thread
 *
 */
public class TaskUtils {

	private static HandlerThread workerThread;
	private static Handler workerHandler;
	private static Handler mainHandler;

	static {
		mainHandler = new Handler(Looper.getMainLooper());

		workerThread = new HandlerThread("TaskUtil");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}
	
	/**
	 * post runnable to background
	 */
	public static void postBackground(Runnable runnable) {
		workerHandler.post(runnable);
	}

	/**
	 * post runnable to main
	 */
	public static void postOnMain(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * remove from background
	 */
	public static void removeBackground(Runnable runnable) {
		// Removes only pending posts of this same Runnable instance; one already running is not
		// stopped.
		workerHandler.removeCallbacks(runnable);
	}

	/**
	 * remove from main
	 */
	public static void removeFromMain(Runnable runnable) {
		mainHandler.removeCallbacks(runnable);
	}

	public static void postBackgroundDelayed(Runnable r, long delayMillis) {
		workerHandler.postDelayed(r, delayMillis);
	}

	public static void postOnMainDelayed(Runnable r, long delayMillis) {
		mainHandler.postDelayed(r, delayMillis);
	}

	public static void removeAllMainCallbacks() {
		// A null token clears every pending callback and message on the shared main handler,
		// including those posted by other callers.
		mainHandler.removeCallbacksAndMessages(null);
	}


}
