/*
 * Static helpers that describe the device as short codes, read telephony and network state, and
 * read or write SharedPreferences values. Locale, screen size and OS release are each mapped to a
 * numeric string by fixed tables. The fallback is "0", or the raw country for the locale. The
 * telephony getters turn a null result into an empty string. The preference helpers open the named
 * file in private mode on each call and commit writes synchronously, returning commit's result.
 */
package com.solretix.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Utilities {
	/**
	 * 获取国家代号
	 */
	protected static String getCountryCode() {
		String countryCode = "";
		// 获取当前的语言
		Locale locale = Locale.getDefault();
		if (locale.getLanguage() != null) {
			// For a locale that matches none of the checks below, the raw country string, e.g.
			// "FR", is returned.
			String country = locale.getCountry();
			if (null != country) {
				countryCode = country;
				// 语言加国家，小写，如 enus、jajp
				String languageCountry = (locale.getLanguage() + country).toLowerCase();

				// The checks run in order: a China country wins first, then "tw" anywhere in
				// language plus country, then "en". So zh_TW ("zhtw") and en_TW both give "2", and
				// en_US ("enus") gives "3".
				if (countryCode.equalsIgnoreCase("cn")) {
					countryCode = "1";
				} else if (languageCountry.indexOf("tw") != -1) {
					countryCode = "2";
				} else if (languageCountry.indexOf("en") != -1) {
					countryCode = "3";
				} else if (languageCountry.indexOf("jajp") != -1) {
					countryCode = "4";
				} else if (languageCountry.indexOf("kokr") != -1) {
					countryCode = "5";
				} else if (languageCountry.indexOf("dede") != -1) {
					countryCode = "6";
				}

			}

		}
		return countryCode;
	}

	/**
	 * 获取屏幕大小
	 */
	protected static String getScreenResolutionCode(Context activity) {
		// The cast requires an Activity context, and the metrics are read from its default
		// display.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Width and height are joined as "w|h", e.g. 480x800 gives "480|800". Both orientations
		// are listed, so a rotated screen gets the same code.
		String screenWidthHeight = metrics.widthPixels + "|" + metrics.heightPixels;

		// The checks are separate ifs, but all listed strings differ, so at most one matches; any
		// size not listed keeps "0".
		String screenCode = "0";
		if ("320|240".equals(screenWidthHeight) || "240|320".equals(screenWidthHeight)) {
			screenCode = "1";
		}
		if ("220|176".equals(screenWidthHeight) || "176|220".equals(screenWidthHeight)) {
			screenCode = "2";
		}
		if ("960|640".equals(screenWidthHeight) || "640|960".equals(screenWidthHeight)) {
			screenCode = "3";
		}
		if ("480|854".equals(screenWidthHeight) || "854|480".equals(screenWidthHeight)) {
			screenCode = "4";
		}
		if ("320|480".equals(screenWidthHeight) || "480|320".equals(screenWidthHeight)) {
			screenCode = "5";
		}
		if ("400|800".equals(screenWidthHeight) || "800|400".equals(screenWidthHeight)) {
			screenCode = "6";
		}
		if ("1024|640".equals(screenWidthHeight) || "640|1024".equals(screenWidthHeight)) {
			screenCode = "7";
		}
		if ("240|400".equals(screenWidthHeight) || "400|240".equals(screenWidthHeight)) {
			screenCode = "8";
		}
		if ("720|480".equals(screenWidthHeight) || "480|720".equals(screenWidthHeight)) {
			screenCode = "9";
		}
		if ("480|800".equals(screenWidthHeight) || "800|480".equals(screenWidthHeight)) {
			screenCode = "10";
		}
		if ("208|176".equals(screenWidthHeight) || "176|208".equals(screenWidthHeight)) {
			screenCode = "11";
		}
		if ("1024|480".equals(screenWidthHeight) || "480|1024".equals(screenWidthHeight)) {
			screenCode = "12";
		}
		if ("640|360".equals(screenWidthHeight) || "360|640".equals(screenWidthHeight)) {
			screenCode = "13";
		}
		if ("160|128".equals(screenWidthHeight) || "128|160".equals(screenWidthHeight)) {
			screenCode = "14";
		}
		if ("416|352".equals(screenWidthHeight) || "352|416".equals(screenWidthHeight)) {
			screenCode = "15";
		}
		if ("800|352".equals(screenWidthHeight) || "352|800".equals(screenWidthHeight)) {
			screenCode = "16";
		}
		if ("432|240".equals(screenWidthHeight) || "240|432".equals(screenWidthHeight)) {
			screenCode = "17";
		}
		if ("132|176".equals(screenWidthHeight) || "176|132".equals(screenWidthHeight)) {
			screenCode = "18";
		}
		if ("208|208".equals(screenWidthHeight)) {
			screenCode = "19";
		}
		if ("128|128".equals(screenWidthHeight)) {
			screenCode = "20";
		}
		if ("1024|600".equals(screenWidthHeight) || "600|1024".equals(screenWidthHeight)) {
			screenCode = "21";
		}
		return screenCode;
	}

	/**
	 * 获取操作系统版本号
	 */
	protected static String getAndroidVersionCode(Context context) {
		String androidVersionCode;
		String release = android.os.Build.VERSION.RELEASE;
		// Only the first three characters are compared, so "2.3.4" matches "2.3". A release
		// shorter than three characters is compared whole, and an unmatched one such as "4.0.3"
		// gives "0".
		String androidVersion = release.length() >= 3 ? release.substring(0, 3) : release;
		if ("1.5".equals(androidVersion) || "Cup".equals(androidVersion)) {
			androidVersionCode = "1";
		} else if ("1.6".equals(androidVersion) || "Don".equals(androidVersion)) {
			androidVersionCode = "2";
		} else if ("2.0".equals(androidVersion)) {
			androidVersionCode = "3";
		} else if ("2.1".equals(androidVersion) || "Ecl".equals(androidVersion)) {
			androidVersionCode = "4";
		} else if ("2.2".equals(androidVersion) || "Fro".equals(androidVersion)) {
			androidVersionCode = "5";
		} else if ("2.3".equals(androidVersion) || "Gin".equals(androidVersion)) {
			androidVersionCode = "6";
		} else {
			androidVersionCode = "0";
		}
		return androidVersionCode;
	}

	/**
	 * 获取IMEI
	 */
	protected static String getDeviceId(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mImei = telephonyManager.getDeviceId();
		// A null id becomes an empty string, so callers can concatenate the result without
		// checking.
		if (mImei == null) {
			mImei = "";
		}
		return mImei;
	}

	/**
	 * 获取IMSI
	 */
	protected static String getSubscriberId(Context context) {
		TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mImsi = mTm.getSubscriberId();
		// The literal text "null" is treated like a missing value, and longer ids are cut to their
		// first 15 characters.
		if (null == mImsi || "null".equals(mImsi)) {
			mImsi = "";
		} else {
			if (mImsi.length() > 15) {
				mImsi = mImsi.substring(0, 15);
			}
			if (mImsi == null) {
				mImsi = "";
			}
		}
		return mImsi;
	}

	/**
	 * 获取网络类型
	 */
	protected static String getNetworkType(Context context) {
		String netType = "unknow";
		try {
			ConnectivityManager mConnService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = mConnService.getActiveNetworkInfo();
			// With no active network, getActiveNetworkInfo returns null and the resulting
			// exception is swallowed below, which leaves "unknow". A network that is not wifi
			// reports its extra info in lower case, such as the access point name on mobile.
			String typeName = activeInfo.getTypeName().toLowerCase();
			netType = "wifi".equals(typeName) ? typeName : activeInfo.getExtraInfo().toLowerCase();
		} catch (Exception e) {
		}
		return netType;
	}

	/**
	 * 判断网络是否可用
	 */
	protected static boolean isNetworkConnected(Context context) {
		boolean isNetAvaiable = false;
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobile = conMan.getActiveNetworkInfo();
		// Any connected active network counts as available, whether roaming or not.
		if (mobile != null && mobile.isConnected()) {
			if (mobile.isRoaming()) { // 漫游时同样视为可用
				isNetAvaiable = true; // 网络可使用
			} else {
				isNetAvaiable = true;
			}
		}
		return isNetAvaiable;
	}

	/*********************************** shared preferences ***********************************/

	public static String getStringData(Context context, String prefGroup, String prefKey) {
		SharedPreferences settings = context.getSharedPreferences(prefGroup, Context.MODE_PRIVATE);
		// A missing key reads as an empty string.
		return settings.getString(prefKey, "");
	}

	public static boolean saveBooleanData(Context context, String prefGroup, String prefKey, boolean prefValue) {
		SharedPreferences settings = context.getSharedPreferences(prefGroup, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(prefKey, prefValue);

		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	public static boolean saveStringData(Context context, String prefGroup, String prefKey, String prefValue) {
		SharedPreferences settings = context.getSharedPreferences(prefGroup, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(prefKey, prefValue);

		return editor.commit();
	}
}
