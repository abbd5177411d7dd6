/*
 * Checks two download failure paths: a refused connection, and a file the server does not have.
 * Each must call downLoadFalse once, toast the failure text, and release the download key.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DownLoadTest extends StandInTestCase {

	@Test
	public void aFailingDownloadToastsAndTellsTheListener() throws Exception {
		startServer("2.json");
		// Binding port 0 and closing the socket gives a port that was just free, so connecting to
		// it is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertFails("http://localhost:" + closed.getLocalPort() + "/app.apk");
		assertFails(server.getBase() + "/files/missing.apk");
	}

	private void assertFails(String url) throws Exception {
		// A one-element array lets the anonymous listener count failures.
		final int[] failures = new int[1];
		DownLoad download = new DownLoad(activity, url, "壁纸", "failing");
		download.setOnPanelListener(new OnDownLoadListener() {
			public void downLoadCompleted(String downloadKey, String packageName) {
			}

			public void downLoadFalse() {
				failures[0]++;
			}
		});
		download.execute(url);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return failures[0] == 1;
			}
		});
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// The key is released after failure, so a later click on the same ad can retry.
		assertFalse(DownLoad.isDownLoading("failing"));
	}
}
