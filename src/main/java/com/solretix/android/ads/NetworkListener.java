package com.solretix.android.ads;

/**
 * Told when an ad's click starts its network work and when that work is under way or has failed.
 */
public interface NetworkListener {

	/**
	 * Called on the clicking thread, before the click effect runs.
	 */
	void onNetworkActivityStart();

	/**
	 * Always follows a start, even when the click effect throws.
	 */
	void onNetworkActivityEnd();
}
