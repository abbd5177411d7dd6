/*
 * Builds a white, scrolling ad page in code. buildContentView stacks a title, a description, a
 * search box and a search button vertically inside a ScrollView, and adds each one only if its
 * factory returned a view. Every factory wraps its construction in try/catch and returns null on
 * failure, so a failed piece is skipped instead of aborting the page. The search button reads the
 * static searchBox field when it is clicked, so createSearchBox has to run before that click.
 * createImageView and createGifView are standalone factories for bitmap and GIF content that
 * buildContentView does not call.
 */
package com.solretix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solretix.android.gif.GifView;

public class CustomLayout {

	/**
	 * Static, so it holds the box from the most recent createSearchBox call, and the search button
	 * of any page built here reads this one field.
	 */
	static EditText searchBox;

	private static View createSearchBox(Context context) {
		View view = null;
		try {
			searchBox = new EditText(context);
			searchBox.setHint("Google一下");
			searchBox.setGravity(Gravity.NO_GRAVITY);
			// A click on the box replaces whatever was typed with a fixed string.
			searchBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					searchBox.setText("云帆下载");
				}
			});
			view = searchBox;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * The handler and adBitmap parameters are not used here; only the context feeds the views that
	 * are built.
	 */
	protected static View buildContentView(Context context, Handler handler, Bitmap adBitmap) {
		ScrollView contentView = new ScrollView(context);
		contentView.setBackgroundColor(Color.WHITE);
		LinearLayout linearLayout = new LinearLayout(context);
		// One params object (full width, wrapped height, 12px side margins, 2px top and bottom) is
		// reused for the inner layout and for every child.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(12, 2, 12, 2);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(linearLayout, linearParams);

		View title = createTitleView(context, "立即注册,零投资,赢大奖");
		if (title != null) {
			linearLayout.addView(title, linearParams);
		}

		View description = createDescriptionView(context, "云帆下载是供网友在线下载手机软件安装文件、壁纸、音乐、铃声的开放平台,在这里,用户可以下载各种软件安装文件、壁纸、音乐、铃声");
		if (description != null) {
			linearLayout.addView(description, linearParams);
		}

		View searchBox = createSearchBox(context);
		if (searchBox != null) {
			linearLayout.addView(searchBox, linearParams);
		}
		
		View searchBtn = createSearchButton(context);
		if (searchBtn != null) {
			linearLayout.addView(searchBtn, linearParams);
		}

		return contentView;
	}

	private static View createTitleView(Context context, String title) {
		View view = null;
		try {
			TextView titleView = new TextView(context);
			titleView.setTextSize(18);
			titleView.setTextColor(Color.BLACK);
			// The leading and trailing newlines pad the title with a blank line above and below.
			titleView.setText("\n" + title + "\n");
			titleView.setGravity(Gravity.CENTER);
			view = titleView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	protected static ImageView createImageView(Context context, Bitmap adBitmap) {
		ImageView view = null;
		try {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(adBitmap);
			// FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			view = imageView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	protected static GifView createGifView(Context context, byte[] gifData) {
		GifView view = null;
		try {
			GifView gifView = new GifView(context);
			gifView.setGifImage(gifData);
			view = gifView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	private static View createSearchButton(final Context context) {
		View view = null;
		try {
			Button button = new Button(context);
			button.setText("搜索");
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// searchBox is read at click time, not when the button is built, so the click
					// uses the current text of the latest box.
					AdDisplayModes.webSearch(context, searchBox.getText().toString());
				}
			});
			view = button;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	private static View createDescriptionView(Context context, String description) {
		View view = null;
		try {
			TextView textView = new TextView(context);
			textView.setTextSize(15);
			textView.setTextColor(Color.BLACK);
			// Carriage returns are stripped, so CRLF line endings show as single line breaks.
			textView.setText(description.replace("\r", ""));
			view = textView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
