/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.app.miyu.game;

import android.util.Log;

public class LogUtil {

	public static final String TAG = "MiYuGame";

	public static void showLog(String text) {
		Log.d(TAG, text);
	}
}
