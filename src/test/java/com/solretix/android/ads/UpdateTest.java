/*
 * Tests the update flow: checkUpdate starts the server with "1.json", calls
 * SolretixUtil.checkUpdate and waits for an alert dialog. The first test confirms the dialog with
 * a network and expects a downloaded APK and an install intent. The second removes the network
 * before confirming and expects a toast.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends StandInTestCase {

	/**
	 * The dialog shows up only after the check completes, so this polls for it; when waitUntil
	 * returns, the latest dialog is non-null.
	 */
	private AlertDialog checkUpdate() throws Exception {
		startServer("1.json");
		SolretixUtil.checkUpdate(activity);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theDialogShowsBothVersionsAndUpdateDownloadsAndInstallsTheApk() throws Exception {
		AlertDialog dialog = checkUpdate();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		// The message names the new version 2.0 and the current 1.0, which is what the test name
		// means by both versions.
		assertEquals("检测到有新版本2.0发布，当前版本1.0,是否更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click does not start the install at once, so the test polls until an activity start
		// is recorded before taking it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Checks the downloaded file on disk as well as the intent's APK MIME type.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "winAds/app.apk").isFile());
	}

	@Test
	public void updateWithoutANetworkToasts() throws Exception {
		AlertDialog dialog = checkUpdate();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is cleared only after the dialog is shown, so the check itself ran with one
		// and only the click sees none.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the click queued there before the toast text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有可用的网络，请连接后重试", ShadowToast.getTextOfLatestToast());
	}
}
