/*
 * Checks ConnectType's WAP test on a connected mobile network. Extra info "cmnet" gives null,
 * while "cmwap", which contains "wap", gives the rewritten URL. The proxy host and port come from
 * the http.proxy system properties, which Android's Proxy.getDefaultHost and getDefaultPort read.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectTypeTest {

	/**
	 * Clears the properties so later tests do not send HTTP to the unused proxy port 8090.
	 */
	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void onlyAWapNetworkGoesThroughTheProxyWithTheOriginalHost() {
		Context context = RuntimeEnvironment.getApplication();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "8090");
		String url = "http://www.ad-server.example/getAd.action?testing=true";
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, true);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		shadowOf(network).setExtraInfo("cmnet");
		assertNull(ConnectType.getWapUrl(context, url));
		shadowOf(network).setExtraInfo("cmwap");
		// Path and query stay the same and the host becomes localhost:8090; the original authority
		// comes back second for X-Online-Host.
		assertArrayEquals(new String[] { "http://localhost:8090/getAd.action?testing=true", "www.ad-server.example" },
				ConnectType.getWapUrl(context, url));
	}
}
