/*
 * Stand-in for MatrixClient, which no registry serves: it does nothing.
 */
package com.sunsuandueq.matrix;

import android.content.Context;

public class MatrixClient {

	public static void init(Context context, String appName) {
	}

	public static void destory(Context context) {
	}
}
