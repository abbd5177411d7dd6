/*
 * Parses the ad server's JSON reply, which nests a "head" holding an appid and a "body" holding
 * the ad fields under a top-level "ad" object. getAppId and getAdBody each parse the string again
 * and fall back to an empty string or to null when the input is empty or a key is missing.
 * parseAdContent combines the two into an AdContentInfo. It returns null for empty input, an appid
 * of "error", a missing body or any missing body field.
 */
package com.solretix.android.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/** log tag */
	public static final String LOG_TAG = "JsonUtils";

	public static final String ERROR_ACK = "error";

	/**
	 * 获取应用ID
	 */
	protected static String getAppId(String json) {

		String appid = "";

		if (json == null || json.length() == 0) {
			return appid;
		}

		try {
			JSONObject app_root = new JSONObject(json);
			JSONObject app_ad = app_root.getJSONObject("ad");
			JSONObject app_head = app_ad.getJSONObject("head");
			appid = app_head.getString("appid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return appid;
	}

	/**
	 * 获取广告内容
	 */
	protected static JSONObject getAdBody(String json) {

		JSONObject appBody = null;

		if (json == null || json.length() == 0) {
			return appBody;
		}

		try {
			JSONObject app_root = new JSONObject(json);
			JSONObject app_ad = app_root.getJSONObject("ad");
			appBody = app_ad.getJSONObject("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return appBody;
	}

	/**
	 * 解析广告 用于展现的广告信息
	 */
	protected static AdContentInfo parseAdContent(String json) {

		if (json == null || json.length() == 0) {
			return null;
		}

		AdContentInfo adContentInfo = new AdContentInfo();

		try {
			// 第一步，通过ACK节点的检测，获取appid
			String appid = getAppId(json);

			// An appid equal to ERROR_ACK, in any letter case, marks a rejected request.
			if (ERROR_ACK.equalsIgnoreCase(appid)) {
				return null;
			} else {
				adContentInfo.setApplyId(appid);
			}

			// 第二步，获取广告ID 以及样式信息
			/** body 下面的字段 */
			JSONObject adBody = getAdBody(json);
			if (adBody == null) {
				return null;
			}

			// 广告ID
			adContentInfo.setAd_id(adBody.getString("id"));

			// getString throws on an absent key, so one missing field sends the whole parse
			// through the catch to a null result.
			adContentInfo.setStyleType(adBody.getString("styleTypeId"));
			adContentInfo.setStyleTitle(adBody.getString("styleTitle"));
			adContentInfo.setClickeffectTypePic(adBody.getString("clickeffectTypePic"));
			adContentInfo.setStyleText(adBody.getString("styleText"));
			adContentInfo.setStylePicUrl(adBody.getString("stylePicUrl"));
			adContentInfo.setClickeffectTypeId(adBody.getString("clickeffectTypeId"));
			adContentInfo.setClickeffectUrl(adBody.getString("clickeffectContent"));
			adContentInfo.setRandomCode(adBody.getString("randomCode"));

			return adContentInfo;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
