/*
 * Static helpers that log under one tag: debug for progress and error level for log_error, with
 * log_start and log_end prefixing the message.
 */
package jp.zalteren.admediation.util;

import android.util.Log;

/**
 * ログ出力
 */
public class AdMediationUtil {

	private static final String TAG = "AdMediation";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void log_start(String message) {
		Log.d(TAG, "start " + message);
	}

	public static void log_end(String message) {
		Log.d(TAG, "end " + message);
	}

	public static void log_error(String message) {
		Log.e(TAG, message);
	}
}
