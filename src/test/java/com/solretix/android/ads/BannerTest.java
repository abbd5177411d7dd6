/*
 * Checks the banner's refresh loop against scripted answers that StandInTestCase serves in the
 * order given. The first answer's ad must appear with the layout's colours. A later ad must
 * replace it in place after the refresh interval. Error and non-JSON answers must leave the shown
 * container untouched while requests continue.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Handler;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BannerTest extends StandInTestCase {

	@Test
	public void showsTheAdWithTheLayoutsColoursAndTheNextAfterTheRefreshInterval() throws Exception {
		startServer("1.json", "2.json");
		final AdView adView = showMainLayout();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return container(adView) != null;
			}
		});
		AdContainer first = container(adView);
		assertEquals("云帆下载", first.titleView.getText().toString());
		assertEquals("手机软件、壁纸、音乐、铃声", first.textView.getText().toString());
		assertNotNull(first.gifView);
		assertNotNull(first.imageView);
		// These colours and the alpha reach the container through AdView's styled attributes from
		// the main layout.
		assertEquals(0xFF00FF00, first.titleView.getCurrentTextColor());
		assertEquals(0xFFFFFF00, first.textView.getCurrentTextColor());
		assertEquals(0xFF0000CC, first.getBackgroundColor());
		assertEquals(220, first.getBackgroundAlpha());

		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The second answer is 2.json, so the title changes only after the second ad
				// request.
				return adRequests() == 2 && container(adView).titleView != null
						&& "壁纸大全".equals(container(adView).titleView.getText().toString());
			}
		});
		// One child means the replaced container was removed, not kept beside the new one.
		assertEquals(1, adView.getChildCount());
	}

	@Test
	public void anErrorOrNonJsonAnswerLeavesTheBannerAndTheNextRefreshAsksAgain() throws Exception {
		startServer("1.json", "{\"ad\":{\"head\":{\"appid\":\"error\"}}}", "<html>busy</html>", "2.json");
		final AdView adView = showMainLayout();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return container(adView) != null;
			}
		});
		final AdContainer first = container(adView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Requests 2 and 3 get the error JSON and the HTML page; until the fourth request
				// is made, the first container must still be the one shown.
				if (adRequests() < 4) {
					assertSame(first, container(adView));
				}
				return container(adView) != first;
			}
		});
		assertEquals(4, adRequests());
		assertEquals("壁纸大全", container(adView).titleView.getText().toString());
	}

	@Test
	public void aContainerWithoutAnAdIsBuiltEmpty() {
		// The Handler cast picks the constructor overload; a null ad gives a container with no
		// children.
		assertEquals(0, new AdContainer(null, RuntimeEnvironment.getApplication(), (Handler) null).getChildCount());
	}
}
