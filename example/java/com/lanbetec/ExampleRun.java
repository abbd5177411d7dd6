/*
 * Drives the example screen in a JVM with Robolectric's native graphics. The proxy properties
 * route the banner's plain HTTP requests to a local StandInServer, unless the caller already set
 * them. Looper time is moved on in fixed steps rather than waited for. A new ad is recognised by
 * the banner's first child changing. Each tap's outcome is judged from shadow state: a queued
 * activity start, a newly shown plain Dialog, or a higher toast count.
 */
package com.lanbetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solretix.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs ExampleActivity under Robolectric against the stand-in server (or the server that
 * -Dhttp.proxyHost/-Dhttp.proxyPort name), prints each ad the banner shows and what a click on it
 * did, and saves the screen as target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		if (System.getProperty("http.proxyHost") == null) {
			// The server answers from the ads data directory; its port is whatever it bound to, so
			// the proxy port is read back from it.
			StandInServer server = new StandInServer(new File(StandInServer.DATA, "ads"));
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		// Reporting external storage as mounted lets code that checks for a card, such as the
		// download click, take its mounted branch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
		ViewGroup adView = (ViewGroup) activity.findViewById(R.id.adview);

		// Gives the update check up to 200 rounds of 100 ms looper time (20 s simulated) to raise
		// an alert dialog; if none appears the loop runs out and the run goes on.
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			idle(100);
		}
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("update dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}

		View shown = null;
		for (int ad = 0; ad < 4; ad++) {
			// Waits up to 400 rounds of 250 ms looper time for a first child that is not the
			// container already reported. AdView adds the new container before removing the old
			// one in the same runnable, so index 0 is the new ad once that runnable has run.
			for (int i = 0; i < 400 && (adView.getChildCount() == 0 || adView.getChildAt(0) == shown); i++) {
				idle(250);
			}
			// An empty banner after the whole wait ends the run early.
			if (adView.getChildCount() == 0) {
				System.out.println("no ad shown");
				return;
			}
			shown = adView.getChildAt(0);
			System.out.println("banner shows:" + texts(shown));
			if (ad == 0) {
				saveScreen(activity.getWindow().getDecorView(), new File("target/example.png"));
			}
			long now = SystemClock.uptimeMillis();
			// A down and an up at the same point, 50 ms apart, make a tap.
			shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
			// The latest dialog and toast count are taken right after the tap, so only what the
			// click later adds is reported.
			Dialog before = ShadowDialog.getLatestDialog();
			int toasts = ShadowToast.shownToastCount();
			// Stops when an activity start is queued or a new dialog of exactly class Dialog
			// appears. The ProgressDialog that a picture click shows first is a subclass, so it
			// does not end the wait.
			for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null
					&& (ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().getClass() != Dialog.class); i++) {
				idle(100);
			}
			// getNextStartedActivity removes the intent from the queue, so the next ad's wait
			// cannot see this start again.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("click started: " + started.getAction() + " " + started.getDataString()
						+ (started.getType() == null ? "" : " " + started.getType()));
			} else if (ShadowDialog.getLatestDialog() != before) {
				System.out.println("click showed a full-screen page:" + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
				// Closes the full-screen page before the next ad is tapped.
				ShadowDialog.getLatestDialog().onBackPressed();
			}
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("click toasted: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * The short real sleep lets background request threads run and post their results. idleFor
	 * then moves the main looper's clock, so posted and delayed runnables, such as the banner
	 * refresh, fire.
	 */
	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Flattens a view tree into one line. A TextView, and so also a Button or EditText, gives its
	 * text in brackets. Any other non-group view gives its simple class name in angle brackets. A
	 * group adds only its children's parts, in child order. Example: a group holding an ImageView
	 * and a TextView showing "Hi" gives " <ImageView> [Hi]".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return " [" + ((TextView) view).getText() + "]";
		}
		String texts = view instanceof ViewGroup ? "" : " <" + view.getClass().getSimpleName() + ">";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	/**
	 * Draws the view at its laid-out size into an ARGB_8888 bitmap and writes it as PNG.
	 * createBitmap rejects a zero width or height, so the view must already be laid out. The
	 * target directory must already exist.
	 */
	private static void saveScreen(View view, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen saved: " + file.getPath());
	}
}
