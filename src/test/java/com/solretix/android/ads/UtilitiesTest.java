/*
 * Checks that Utilities' SharedPreferences helpers read back what they save, and that its country
 * code follows the JVM default locale, using Robolectric's application context.
 */
package com.solretix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void savedSettingsAreReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		// A key that was never saved reads back as an empty string, not null.
		assertEquals("", Utilities.getStringData(context, "solretix", "appid"));
		assertTrue(Utilities.saveStringData(context, "solretix", "appid", "10001"));
		assertTrue(Utilities.saveBooleanData(context, "solretix", "first", true));
		assertEquals("10001", Utilities.getStringData(context, "solretix", "appid"));
		// Reads the flag directly from SharedPreferences, so the first argument to the helpers is
		// the preferences file name.
		assertTrue(context.getSharedPreferences("solretix", 0).getBoolean("first", false));
	}

	@Test
	public void theCountryCodeComesFromTheLocalesLanguageAndCountry() {
		Locale saved = Locale.getDefault();
		// The default locale is JVM-wide, so the finally restores it even when an assertion fails,
		// and later tests are unaffected.
		try {
			Locale.setDefault(Locale.US);
			assertEquals("3", Utilities.getCountryCode());
			Locale.setDefault(Locale.JAPAN);
			assertEquals("4", Utilities.getCountryCode());
		} finally {
			Locale.setDefault(saved);
		}
	}
}
