/*
 * Taps an ad of each click-effect type served by the local server and checks the outcome. A web
 * page gives ACTION_VIEW, and a download saves the APK and starts its install. A picture gives a
 * full-screen dialog holding a GifView, and a landing page has a search button that starts a web
 * search. The helpers run the main looper until an activity start is queued or a plain Dialog is
 * showing.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solretix.android.gif.GifView;
import com.solretix.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ClickTest extends StandInTestCase {

	/**
	 * Serves the single answer file and returns the banner's container once the first ad is shown.
	 */
	private AdContainer showAd(String adFile) throws Exception {
		startServer(adFile);
		final AdView adView = showMainLayout();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return container(adView) != null;
			}
		});
		return container(adView);
	}

	private Intent clickAndWaitForActivity(AdContainer container) throws Exception {
		touch(container);
		return waitForActivity();
	}

	private Intent waitForActivity() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// Taking the intent removes it from the queue, so a later wait only sees a new start.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Dialog clickAndWaitForPage(AdContainer container) throws Exception {
		touch(container);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Requiring class Dialog exactly skips the ProgressDialog shown while a picture
				// loads; the full-screen page is a plain Dialog.
				return dialog != null && dialog.isShowing() && dialog.getClass() == Dialog.class;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth-first: the view itself is checked first, then its children in order, and the first
	 * match wins.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void webPageClickPressesAnimatesOpensTheBrowserAndAnEnterKeyClicksAgain() throws Exception {
		AdContainer container = showAd("1.json");
		container.offsetTopAndBottom(20);
		long now = SystemClock.uptimeMillis();
		container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 2 px move keeps the press. While pressed, the text turns black and goes back to the
		// layout's colour on release.
		container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 12, 12, 0));
		assertTrue(container.isPressed());
		assertEquals(0xFF000000, container.textView.getCurrentTextColor());
		container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Release starts an animation on the image view as well as the click.
		assertNotNull(container.imageView.getAnimation());
		assertEquals(0xFFFFFF00, container.textView.getCurrentTextColor());

		Intent web = waitForActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// getBase follows whatever port the server bound, so the expected URL matches the proxied
		// request.
		assertEquals(server.getBase() + "/files/page.html", web.getDataString());
		// Centre-key down and up run the same click, which queues a second ACTION_VIEW to the same
		// page.
		container.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		container.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(server.getBase() + "/files/page.html", waitForActivity().getDataString());
	}

	@Test
	public void downloadClickSavesTheApkAndStartsItsInstall() throws Exception {
		AdContainer container = showAd("2.json");
		Intent install = clickAndWaitForActivity(container);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "winAds/app.apk");
		assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
		assertArrayEquals(Files.readAllBytes(new File(StandInServer.DATA, "files/app.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void pictureClickShowsThePictureFullScreenAndBackClosesIt() throws Exception {
		AdContainer container = showAd("3.json");
		Dialog page = clickAndWaitForPage(container);
		// A GifView appears whether the picture was a GIF or a still image, since it draws both.
		assertNotNull(find(page.getWindow().getDecorView(), GifView.class));
		page.onBackPressed();
		assertFalse(page.isShowing());
	}

	@Test
	public void landingPageClickShowsThePageWhoseSearchButtonSearchesTheWeb() throws Exception {
		AdContainer container = showAd("4.json");
		Dialog page = clickAndWaitForPage(container);
		find(page.getWindow().getDecorView(), EditText.class).performClick();
		find(page.getWindow().getDecorView(), Button.class).performClick();
		// The search starts during the button click itself, so the intent can be read without
		// waiting.
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("云帆下载", search.getStringExtra(SearchManager.QUERY));
	}
}
