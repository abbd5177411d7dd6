package com.solretix.android.ads;

/**
 * Told by DownLoad when its APK is saved or the download failed.
 */
public interface OnDownLoadListener {

	void downLoadCompleted(String downloadKey, String packageName);

	/**
	 * Called once for each failed download.
	 */
	void downLoadFalse();
}
