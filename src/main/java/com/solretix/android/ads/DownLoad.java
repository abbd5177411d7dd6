/*
 * Downloads a file from a URL into a winAds folder on external storage as an AsyncTask, shows
 * progress in a status-bar notification and then opens the installer for it as an APK. The
 * constructor takes the file name from the URL and gives each download key a notification id
 * through the static downloadingTasks map. doInBackground streams the body to disk and publishes a
 * percent and the id every 41 reads. onPostExecute tells the listener, clears the notification,
 * starts the install screen and removes the key, so isDownLoading turns false. When
 * ConnectType.getWapUrl returns proxy details, the request goes to that URL with an X-Online-Host
 * header.
 */
package com.solretix.android.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoad extends AsyncTask {

	private Context context;

	private String fileName;

	private PendingIntent pendingIntent;

	private String downloadKey;

	private File targetFile;

	private NotificationManager notificationManager = null;

	private Notification notification = null;

	private OnDownLoadListener listener;

	private String appName;

	/**
	 * Maps each download key to its notification id. An entry lives from construction until
	 * onPostExecute, so isDownLoading reports tasks that are in flight.
	 */
	static HashMap downloadingTasks = new HashMap();

	private static int downloadCounter = 0;

	private int notifyId;

	public DownLoad(Context context, String url, String appName, String downloadKey) {
		this.downloadKey = downloadKey;
		this.context = context;
		fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
		targetFile = prepareTargetFile(fileName);
		this.appName = appName;

		// A repeated key reuses its earlier id, so the same notification is updated instead of a
		// second one being added. A new key takes the next counter value, starting at 1.
		if (!downloadingTasks.containsKey(downloadKey)) {
			downloadCounter++;
			downloadingTasks.put(downloadKey, new Integer(downloadCounter));
			notifyId = downloadCounter;
		} else {
			notifyId = (Integer) downloadingTasks.get(downloadKey);
		}
	}

	private File prepareTargetFile(String fileName) {
		String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/winAds";
		File downloadDir = new File(storagePath);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		return new File(downloadDir, fileName);
	}

	public static boolean isDownLoading(String key) {
		return downloadingTasks.containsKey(key);
	}

	public void ShowNotification(int icon, String ticker, String action, int notifyId) {

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(icon, ticker, System.currentTimeMillis());
		Intent notificationIntent = new Intent();
		notificationIntent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this class share
		// one PendingIntent, whose action the latest call replaces.
		pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, appName, ticker, pendingIntent);
		notificationManager.notify(notifyId, notification);
	}

	protected Object downloadInBackground(String... params) {
		BannerLogger.d("kpm123", params[0]);
		ShowNotification(android.R.drawable.stat_sys_download, "正在下载应用", "", notifyId);
		// result[0] is the status (0 ok, -1 failed) and result[1] is the notification id; both are
		// handed to onPostExecute.
		int result[] = new int[] { 0, notifyId };
		try {
			String url = params[0];

			long totalSize = 0;
			InputStream in = null;
			String[] netInfo = ConnectType.getWapUrl(context, url);
			if (netInfo != null) {
				HttpURLConnection connection = (HttpURLConnection) new URL(netInfo[0]).openConnection();
				connection.setRequestProperty("X-Online-Host", netInfo[1]);
				// The content length is -1 when the server sends none, and then no progress is
				// published.
				totalSize = connection.getContentLength();
				in = connection.getInputStream();
			} else {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException(response.getStatusLine().toString());
				}
				HttpEntity entity = response.getEntity();
				in = entity.getContent();
				totalSize = entity.getContentLength();
			}

			if (in != null) {
				// An old file with the same name is deleted so the write starts from an empty
				// file.
				if (targetFile.exists()) {
					targetFile.delete();
				}

				FileOutputStream fos = new FileOutputStream(targetFile);
				byte[] bytes = new byte[1024];

				int len = 0, last = 0, n = 0;

				// Progress is computed as bytes so far over total size, e.g. 500000 of 1000000
				// bytes gives 50.
				try {
					while ((len = in.read(bytes)) != -1) {
						fos.write(bytes, 0, len);
						last += len;
						n++;
						// n passes 40 on the 41st read of up to 1 KB, so updates are rate-limited
						// instead of being sent per buffer.
						if (n > 40 && totalSize > 0) {
							publishProgress(new Integer[] { (int) ((float) last / totalSize * 100.0F), result[1] });
							n = 0;

						}
					}
				} finally {
					// Both streams are closed even if a read or write throws; the exception then
					// reaches the outer catch and marks the task as failed.
					fos.close();
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a non-200 status, takes this path, so onPostExecute shows a
			// failure toast instead of installing.
			result[0] = -1;
			BannerLogger.e("tvr", "doInBackground is false");
		}
		return result;
	}

	protected void updateNotification(Integer... progress) {
		notification.setLatestEventInfo(context, appName, "已经下载  " + progress[0] + "%", pendingIntent);
		notificationManager.notify(progress[1], notification);
	}

	/**
	 * Only the first parameter is used, and it is taken as the URL.
	 */
	protected Object doInBackground(Object... params) {
		return downloadInBackground((String) params[0]);
	}

	public String getUninatllApkInfo(Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo returns null when the file cannot be parsed as an APK, and the
		// listener then receives an empty package name.
		if (pi != null) {
			return pi.applicationInfo.packageName;
		} else {
			return "";
		}
	}

	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + targetFile.getAbsolutePath()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * The cast below needs the context given to the constructor to be an Activity.
	 */
	protected void onPostExecute(Object params) {
		super.onPostExecute(params);
		((Activity) context).setTitle("");
		int result[] = (int[]) params;
		if (result[0] != -1) {
			String packageName = "";

			if (listener != null) {
				packageName = getUninatllApkInfo(context, targetFile.getAbsolutePath());
				BannerLogger.e("tvr", "download apk is " + packageName+" "+downloadKey);
				listener.downLoadCompleted(downloadKey, packageName);
			}
			// A "done" notification is posted and then cancelled under the same id, and then the
			// system install screen opens for the saved file.
			ShowNotification(android.R.drawable.stat_sys_download_done, "下载成功", "completed", result[1]);
			notificationManager.cancel(result[1]);
			installApk();
		} else {
			if (listener != null) {
				listener.downLoadFalse();
			}
			notificationManager.cancel(result[1]);
			Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
		}
		// The key is removed on both outcomes, so a later DownLoad with the same key counts as
		// new.
		downloadingTasks.remove(downloadKey);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(Object... values) {
		// Each value pair comes from publishProgress: the percent first, then the notification id.
		updateNotification((Integer[]) values);
	}

	public void setOnPanelListener(OnDownLoadListener listener) {
		this.listener = listener;
		BannerLogger.d("kpm123", "onDownloadListener" + this.listener);
	}
}
