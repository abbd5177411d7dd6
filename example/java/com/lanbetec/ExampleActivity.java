package com.lanbetec;

import android.app.Activity;
import android.os.Bundle;

import com.solretix.android.ads.SolretixUtil;

/** A host app's screen: its layout holds the banner, and it checks for an update on start. */
public class ExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The layout's banner starts asking for ads by itself once attached; only the update check
		// is called here.
		SolretixUtil.checkUpdate(this);
	}
}
