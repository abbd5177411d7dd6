package com.solretix.android.ads;

import android.content.Context;
import android.os.Handler;

/**
 * One ad to show: its content, and the icon and picture bytes, which the constructor loads, so it
 * is made off the UI thread.
 */
class Ad {

	String iconURL;
	private Context context;
	private AdContentInfo info;
	private byte[] iconData;
	private byte[] image;
	private NetworkListener networkListener;

	/**
	 * Both fetches block, so this runs off the UI thread. A failed fetch leaves its array null,
	 * which callers have to allow for.
	 */
	Ad(Context context, AdContentInfo info) {
		this.context = context;
		this.info = info;
		iconURL = info.getStylePicUrl();
		iconData = AdRequester.fetch(context, iconURL);
		image = AdRequester.fetch(context, info.getClickeffectTypePic());
	}

	byte[] getIconData() {
		return iconData;
	}

	byte[] getImage() {
		return image;
	}

	String getShowType() {
		return info.getStyleType();
	}

	String getStyleTitle() {
		return info.getStyleTitle();
	}

	String getText() {
		return info.getStyleText();
	}

	AdContentInfo getInfo() {
		return info;
	}

	void setNetworkListener(NetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	/**
	 * 执行广告的点击效果
	 */
	void clicked(Handler handler) {
		// Start and end always come in pairs. The finally sends the end even when show throws. For
		// downloads and pictures, show returns before their threads finish.
		if (networkListener != null) {
			networkListener.onNetworkActivityStart();
		}
		try {
			AdDisplayModes.show(context, handler, this);
		} finally {
			if (networkListener != null) {
				networkListener.onNetworkActivityEnd();
			}
		}
	}
}
