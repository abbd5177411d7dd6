/*
 * Checks a server for a newer app version on a worker thread and, if one is reported, offers an
 * update dialog through updateHandler. The worker sends the app's package info through
 * AdRequester, splits the reply "version|url" into a Bundle and posts it with the Context in
 * msg.obj. The handler rebuilds the dialog from that Bundle, and its update button starts a
 * DownLoad only when a network is connected and external storage is mounted.
 */
package com.solretix.android.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 
 * 此类用于放一些有用的方法，例如更新
 */
public class SolretixUtil {

	/**
	 * 向服务器查询App是否有新版发布
	 */
	public static void checkUpdate(final Context context) {

		// The request runs off the caller's thread, so the dialog must be raised later through
		// updateHandler.
		new Thread() {
			public void run() {
				PackageInfo packInfo;
				try {
					packInfo = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				final String updateUrl = "http://www.update-server.example/updateApp.action";
				final String args = AdRequester.buildAppInfoParams(context, packInfo);
				String result = AdRequester.sendRequest(context, updateUrl, args);
				BannerLogger.d("UpdateCheck", "UpdageApp is  " + result);
				// A null or "error" reply ends the check silently, with no dialog.
				if (result == null || result.equals("error")) {
					return;
				}
				Message msg = Message.obtain();// 获取一个信息
				// 服务器返回格式：新版本号|下载地址
				String[] str = result.split("\\|");
				String versionName = "";
				String appUrl = "";
				String oldVersion = "";
				Bundle bundle = new Bundle();
				Log.e("UpdateCheck", "str length " + str.length);
				// A reply with fewer than two fields, such as "2.0" with no "|", posts nothing;
				// for "2.0|url/a.apk" versionName is "2.0" and appUrl is "url/a.apk", and any
				// third field is ignored.
				if (str.length > 1) {
					versionName = str[0];
					appUrl = str[1];
					oldVersion = packInfo.versionName;
					bundle.putString("versionName", versionName);
					bundle.putString("appUrl", appUrl);
					bundle.putString("oldVersion", oldVersion);
					msg.setData(bundle);
					// The handler casts msg.obj back to a Context to build the dialog and load the
					// app label.
					msg.obj = context;
					updateHandler.sendMessage(msg);
				}

			}
		}.start();
	}

	// 在主线程中弹出更新提示对话框
	static Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final Context context = (Context) msg.obj;
			Bundle bundle = msg.getData();
			String versionName = bundle.getString("versionName");
			String oldVersion = bundle.getString("oldVersion");
			final String appUrl = bundle.getString("appUrl");
			final String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String content = "";
			// An empty version field, as in "|url", gives the generic prompt without version
			// numbers.
			if (versionName.equals("")) {
				content = "检测到有新版本发布，是否更新？";
			} else {
				content = "检测到有新版本" + versionName + "发布，当前版本" + oldVersion + ",是否更新？";
			}
			builder.setTitle("更新提示")
					.setMessage(content)
					.setPositiveButton("更新",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									DownLoad download = null;
									// Connectivity is checked when the button is pressed, not when
									// the reply arrived.
									if (!Utilities.isNetworkConnected(context)) {
										Toast.makeText(context, "没有可用的网络，请连接后重试", Toast.LENGTH_LONG).show();
										return;
									}
									if (Environment.getExternalStorageState().equals(
													Environment.MEDIA_MOUNTED)) {
										download = new DownLoad(context, appUrl, appName,
												"WinadupdateAppid");
										
										 // Both callbacks are empty, so completion or failure
										 // shows nothing here.
										 download.setOnPanelListener(new OnDownLoadListener(){

											@Override
											public void downLoadCompleted(String appPackageName, String weburl) {
												
											}

											@Override
											public void downLoadFalse() {
												
											}});
										 // The "start downloading" toast below is shown straight
										 // after this call returns.
										 download.execute(appUrl);
										Toast.makeText(context, "开始下载新版本", Toast.LENGTH_LONG).show();
										
									}
									else {
										Toast.makeText(context, "请插入您的储存卡", Toast.LENGTH_LONG).show();
									}
								}
							}).setNegativeButton("取消", null).create();
			builder.show();
		};
	};
}
