/*
 * Does all of the SDK's HTTP shown here in one blocking method, fetch, which reads a whole body
 * into memory. fetch serves the ad request, and Ad and AdDisplayModes use it for icons and
 * pictures. It returns null on a non-200 status or any IOException instead of throwing.
 * sendRequest maps that null to JsonUtils.ERROR_ACK. requestAd passes the text to
 * JsonUtils.parseAdContent. Because every call blocks, callers run them on worker threads.
 */
package com.solretix.android.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向广告服务器发送请求
 */
public class AdRequester {

	public static final String AD_URL = "http://www.ad-server.example/getAd.action";

	/**
	 * In milliseconds, used for both the connect timeout and each read. A slow server can
	 * therefore hold a request for 20 s to connect and again for every stalled read.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * 应用与设备信息，用作请求参数
	 */
	public static String buildAppInfoParams(Context context, PackageInfo packInfo) {
		// Every string value is URL-encoded, with null sent as an empty value; versionCode is an
		// int and goes in unencoded. Example: a null subscriber id gives "&imsi=".
		return "packageName=" + encode(packInfo.packageName)
				+ "&versionName=" + encode(packInfo.versionName)
				+ "&versionCode=" + packInfo.versionCode
				+ "&country=" + encode(Utilities.getCountryCode())
				+ "&screen=" + encode(Utilities.getScreenResolutionCode(context))
				+ "&android=" + encode(Utilities.getAndroidVersionCode(context))
				+ "&imei=" + encode(Utilities.getDeviceId(context))
				+ "&imsi=" + encode(Utilities.getSubscriberId(context))
				+ "&net=" + encode(Utilities.getNetworkType(context));
	}

	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java runtime must support, so the empty-string fallback is
			// not reached in practice.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 发送请求，返回服务器的应答，失败时返回 "error"
	 */
	public static String sendRequest(Context context, String url, String args) {
		// The arguments are joined after "?", so the url passed must not carry a query of its own.
		byte[] body = fetch(context, url + "?" + args);
		// A null body covers non-200 answers and network failures alike.
		if (body == null) {
			return JsonUtils.ERROR_ACK;
		}
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return JsonUtils.ERROR_ACK;
		}
	}

	/**
	 * 请求一条广告，没有新广告时返回 null
	 */
	static AdContentInfo requestAd(Context context, boolean testing) {
		PackageInfo packInfo;
		try {
			// Looks up this app's own package; a failure gives null, the same result as no new ad.
			packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// The boolean is appended as "true" or "false".
		String result = sendRequest(context, AD_URL, buildAppInfoParams(context, packInfo) + "&testing=" + testing);
		BannerLogger.d("AdRequester", "getAd is " + result);
		return JsonUtils.parseAdContent(result);
	}

	/**
	 * 下载 url 的内容，WAP 网络经由代理；失败时返回 null
	 */
	static byte[] fetch(Context context, String url) {
		try {
			HttpURLConnection connection;
			// A non-null result means a WAP network: the connection goes to the proxy URL, and the
			// original host travels in the X-Online-Host header.
			String[] netInfo = ConnectType.getWapUrl(context, url);
			if (netInfo != null) {
				connection = (HttpURLConnection) new URL(netInfo[0]).openConnection();
				connection.setRequestProperty("X-Online-Host", netInfo[1]);
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
			}
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any status other than 200, such as 204 or 404, counts as failure, and no body is
			// read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				BannerLogger.e("AdRequester", url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 1 KB chunks until read returns -1. The stream is closed even when a read
			// throws, and that IOException then reaches the catch below.
			byte[] bytes = new byte[1024];
			int len;
			try {
				while ((len = in.read(bytes)) != -1) {
					out.write(bytes, 0, len);
				}
			} finally {
				in.close();
			}
			return out.toByteArray();
		} catch (IOException e) {
			BannerLogger.e("AdRequester", url + " failed: " + e);
			return null;
		}
	}
}
