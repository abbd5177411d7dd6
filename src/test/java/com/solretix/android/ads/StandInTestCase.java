/*
 * Base class for Robolectric tests that talk to a local StandInServer. startServer must run before
 * anything else, since it creates the server, the proxy routing and the host activity. stopServer
 * clears them after each test. waitUntil drives the main looper in steps with short real sleeps,
 * so worker threads can post and delayed refreshes fire.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanbetec.R;
import com.solretix.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs the app's main layout against the stand-in server, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

	protected StandInServer server;
	protected Activity activity;

	/** Starts the stand-in with the given answers to the ad request: file names in stubs/data/ads, or JSON text. */
	protected void startServer(String... answers) throws Exception {
		// Each call uses a fresh temporary directory, and answers are saved as 0.json, 1.json and
		// so on by position.
		File ads = Files.createTempDirectory("ads").toFile();
		for (int i = 0; i < answers.length; i++) {
			File given = new File(StandInServer.DATA, "ads/" + answers[i]);
			// A name that matches a file in the data ads directory copies that file; any other
			// argument is itself the answer text. For example "1.json" is copied, while
			// "<html>busy</html>" is written verbatim.
			byte[] answer = given.isFile() ? Files.readAllBytes(given.toPath()) : answers[i].getBytes("UTF-8");
			Files.write(new File(ads, i + ".json").toPath(), answer);
		}
		server = new StandInServer(ads);
		// Plain HTTP from the code under test goes through the server as a proxy, on the port it
		// bound.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A bare Activity hosts the layout that showMainLayout sets and records the activities
		// that clicks start.
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	protected AdView showMainLayout() {
		activity.setContentView(R.layout.main);
		return (AdView) activity.findViewById(R.id.adview);
	}

	protected static AdContainer container(AdView adView) {
		// Returns the first child only; the cast fails if that child is not an AdContainer.
		return adView.getChildCount() == 0 ? null : (AdContainer) adView.getChildAt(0);
	}

	protected int adRequests() {
		// Counts entries of the server's request log that equal the ad request path.
		return Collections.frequency(server.requests, "/getAd.action");
	}

	/** Runs the main looper, moving its clock on, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 1000 rounds of 20 ms real sleep and 250 ms looper time, that is 20 s real and 250
		// s simulated, which covers several 30 s refreshes. The final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		assertTrue(condition.call());
	}

	protected static void touch(AdContainer container) {
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at local point (10, 10) make a tap.
		container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
