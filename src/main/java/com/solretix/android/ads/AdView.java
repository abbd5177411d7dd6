/*
 * Runs a request loop tied to window attachment. Attaching starts a worker thread that requests
 * the ad and builds the Ad, which also fetches its images. The result is posted back through a
 * handler. There it is shown, and the next request is posted after the refresh interval. Detaching
 * clears the attached flag and removes a pending refresh. A request already in flight still posts,
 * but its runnable returns before showing or rescheduling, so the loop stops.
 */
package com.solretix.android.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanbetec.R;

/**
 * The banner an app puts in its layout. While attached to a window it asks for an ad, shows it in
 * an AdContainer, and asks again every refresh interval.
 */
public class AdView extends RelativeLayout {

	/** Banner height in pixels. */
	public static final int HEIGHT = 48;
	/**
	 * In seconds; requestAd multiplies it by 1000 for postDelayed.
	 */
	public static final int DEFAULT_REFRESH_INTERVAL = 30;

	private boolean testing;
	private int backgroundColor;
	private int textColor;
	private int titleTextColor;
	private int refreshInterval;
	private int backgroundAlpha;
	/**
	 * Written on attach and detach and read in the posted runnable, all on the handler's thread,
	 * so no locking is needed.
	 */
	private boolean attached;
	private AdContainer adContainer;
	/**
	 * Bound to the looper of the thread that constructs the view, normally the UI thread, where
	 * all showing and rescheduling then happen.
	 */
	private final Handler handler = new Handler();

	private final Runnable refreshTask = new Runnable() {
		public void run() {
			requestAd();
		}
	};

	public AdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each attribute comes from the layout XML and falls back to a default when absent; the
		// TypedArray must be recycled once read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_solretix_android_ads_AdView);
		testing = a.getBoolean(R.styleable.com_solretix_android_ads_AdView_solreTixTesting, false);
		backgroundColor = a.getColor(R.styleable.com_solretix_android_ads_AdView_solreTixBackgroundColor, AdContainer.DEFAULT_BACKGROUND_COLOR);
		textColor = a.getColor(R.styleable.com_solretix_android_ads_AdView_solreTixContextTextColor, AdContainer.DEFAULT_TEXT_COLOR);
		titleTextColor = a.getColor(R.styleable.com_solretix_android_ads_AdView_solreTixTitleTextColor, AdContainer.DEFAULT_TEXT_COLOR);
		refreshInterval = a.getInt(R.styleable.com_solretix_android_ads_AdView_solreTixRefreshInterval, DEFAULT_REFRESH_INTERVAL);
		backgroundAlpha = a.getInt(R.styleable.com_solretix_android_ads_AdView_solreTixBackgroundAlpha, AdContainer.DEFAULT_BACKGROUND_ALPHA);
		a.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		requestAd();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(refreshTask);
		super.onDetachedFromWindow();
	}

	private void requestAd() {
		new Thread() {
			public void run() {
				// Blocks the worker thread for the ad request and, inside the Ad constructor, for
				// the icon and picture downloads.
				AdContentInfo info = AdRequester.requestAd(getContext(), testing);
				final Ad ad = info == null ? null : new Ad(getContext(), info);
				handler.post(new Runnable() {
					public void run() {
						if (!attached) {
							return;
						}
						if (ad != null) {
							showAd(ad);
						}
						// The next request is scheduled even when no ad came back. An error answer
						// therefore keeps the current banner and retries later; with the default
						// 30 the delay is 30 000 ms.
						handler.postDelayed(refreshTask, refreshInterval * 1000L);
					}
				});
			}
		}.start();
	}

	/**
	 * The new container is added before the old one is removed, so the banner is never empty
	 * between ads. After removal the new container is the only child, at index 0. The old one is
	 * then released.
	 */
	private void showAd(Ad ad) {
		AdContainer container = new AdContainer(ad, getContext(), handler);
		container.setBackgroundColor(backgroundColor);
		container.setBackgroundAlpha(backgroundAlpha);
		container.setTextColor(textColor);
		// titleView can be null, so the title colour is applied only when the container has one.
		if (container.titleView != null) {
			container.titleView.setTextColor(titleTextColor);
		}
		// HEIGHT is used as raw pixels, not scaled by screen density.
		addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, HEIGHT));
		if (adContainer != null) {
			removeView(adContainer);
			adContainer.release();
		}
		adContainer = container;
	}
}
