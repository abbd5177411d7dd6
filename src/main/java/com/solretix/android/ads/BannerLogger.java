/*
 * Static wrappers that pass each tag and message unchanged to the matching android.util.Log level,
 * giving the SDK one place to change its logging.
 */
package com.solretix.android.ads;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class BannerLogger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
