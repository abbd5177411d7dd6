package com.solretix.android.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Tells how the device is connected: on a WAP network requests go through the carrier's proxy.
 */
public class ConnectType {

	/**
	 * On a WAP network, returns the URL rewritten to the proxy and the original host for
	 * X-Online-Host; else null.
	 */
	public static String[] getWapUrl(Context context, String url) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		// Only a mobile network whose extra info contains "wap", in any case, uses the proxy.
		// "cmwap" does; "cmnet" does not.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null
				|| !info.getExtraInfo().toLowerCase().contains("wap")) {
			return null;
		}
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		// With no default proxy host the direct URL is used.
		if (proxyHost == null) {
			return null;
		}
		try {
			URL original = new URL(url);
			String proxyUrl = "http://" + proxyHost + ":" + (proxyPort == -1 ? 80 : proxyPort) + original.getFile();
			return new String[] { proxyUrl, original.getAuthority() };
		} catch (MalformedURLException e) {
			BannerLogger.e("ConnectType", "bad url " + url);
			return null;
		}
	}
}
