/*
 * Runs on the thread that handles the tap, with the Handler used to get back to that thread from
 * the picture fetch. Web and download effects hand work to an activity or to DownLoad and return
 * at once. Picture and landing-page effects end in a fullscreen-themed Dialog whose content view
 * is turned in by Rotate3dAnimation.
 */
package com.solretix.android.ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

/**
 * 广告的点击效果：1 网页，2 下载应用，3 图片，4 落地页
 */
public class AdDisplayModes {

	/**
	 * The type id is compared as a string, so a null or unrecognised id matches no branch and the
	 * click does nothing. The click-effect URL is used by types 1 to 3 and ignored by type 4.
	 */
	static void show(Context context, Handler handler, Ad ad) {
		AdContentInfo info = ad.getInfo();
		String type = info.getClickeffectTypeId();
		String content = info.getClickeffectUrl();
		BannerLogger.d("solreTix", "click effect " + type + " " + content);
		if ("1".equals(type)) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
		} else if ("2".equals(type)) {
			downLoad(context, content, ad.getStyleTitle(), info.getAd_id());
		} else if ("3".equals(type)) {
			showPicture(context, handler, content);
		} else if ("4".equals(type)) {
			showFullScreen(context, CustomLayout.buildContentView(context, handler, null));
		}
	}

	private static void downLoad(Context context, String url, String appName, String downloadKey) {
		// A repeat click while the same ad id is still downloading is dropped, so one key never
		// runs two downloads.
		if (DownLoad.isDownLoading(downloadKey)) {
			return;
		}
		// Checked in order: no network gives a toast; otherwise mounted external storage starts
		// the download; otherwise a toast asks for a storage card.
		if (!Utilities.isNetworkConnected(context)) {
			Toast.makeText(context, "没有可用的网络，请连接后重试", Toast.LENGTH_LONG).show();
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			new DownLoad(context, url, appName, downloadKey).execute(url);
			Toast.makeText(context, "开始下载" + appName, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "请插入您的储存卡", Toast.LENGTH_LONG).show();
		}
	}

	private static void showPicture(final Context context, final Handler handler, final String url) {
		// The progress dialog is shown at once on the calling thread; the new thread only fetches.
		final CustomProgressDilog progress = new CustomProgressDilog(context);
		final ProgressDialog progressDialog = progress.createProgressDialog();
		progressDialog.show();
		new Thread() {
			public void run() {
				final byte[] data = AdRequester.fetch(context, url);
				handler.post(new Runnable() {
					public void run() {
						// Runs on the handler's thread, which ends the progress display before any
						// result or error is shown.
						progress.progressThread.setState(0);
						progressDialog.dismiss();
						if (data == null) {
							Toast.makeText(context, "加载失败", Toast.LENGTH_LONG).show();
						} else if (new String(data, 0, Math.min(3, data.length)).equals("GIF")) {
							showFullScreen(context, CustomLayout.createGifView(context, data));
						} else {
							showFullScreen(context, CustomLayout.createImageView(context,
									BitmapFactory.decodeByteArray(data, 0, data.length)));
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 全屏显示，转入时 3D 旋转，返回键关闭
	 */
	private static void showFullScreen(Context context, View view) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.show();
		// The pivot passed is the screen centre; on a 480×800 display that is (240, 400). The
		// animation runs 500 ms.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, metrics.widthPixels / 2.0f,
				metrics.heightPixels / 2.0f, 300.0f, context, false);
		rotation.setDuration(500);
		view.startAnimation(rotation);
	}

	/**
	 * 网页搜索
	 */
	public static void webSearch(Context context, String text) {
		// The text goes in as SearchManager.QUERY. startActivity throws ActivityNotFoundException
		// if nothing on the device handles ACTION_WEB_SEARCH.
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, text);
		context.startActivity(intent);
	}
}
