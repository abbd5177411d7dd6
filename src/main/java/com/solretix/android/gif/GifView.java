/*
 * setGifImage decodes the bytes as a Movie and falls back to a Bitmap only when that fails. onDraw
 * fills the size from setShowDimension, or the view's own size where that value is not positive. A
 * Movie is animated by invalidating from every onDraw, with the frame picked from the time since
 * its first draw.
 */
package com.solretix.android.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * Shows picture bytes at the given size: a GIF that Movie decodes is animated, any other picture
 * is drawn still.
 */
public class GifView extends View {

	private Movie movie;
	private Bitmap bitmap;
	/**
	 * Zero means the movie has not been drawn yet; the first onDraw stores the start time here.
	 */
	private long movieStart;
	private int showWidth;
	private int showHeight;

	public GifView(Context context) {
		super(context);
	}

	public void setGifImage(byte[] data) {
		movie = Movie.decodeByteArray(data, 0, data.length);
		if (movie == null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		invalidate();
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
	}

	/**
	 * After this the view draws nothing until new bytes are set.
	 */
	public void free() {
		movie = null;
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = showWidth > 0 ? showWidth : getWidth();
		int height = showHeight > 0 ? showHeight : getHeight();
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			// A zero duration, as for a one-frame movie, would make the modulo divide by zero, so
			// 1000 ms is used. Example: 2500 ms after the first draw, with a 1000 ms duration, the
			// frame time is 500.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int) ((now - movieStart) % duration));
			canvas.save();
			// Stretches the movie's own size to the shown size. A 100×50 movie shown at 200×100
			// gets scale (2, 2).
			canvas.scale((float) width / movie.width(), (float) height / movie.height());
			movie.draw(canvas, 0, 0);
			canvas.restore();
			// Asking for another draw keeps the animation running for as long as the view is
			// drawn.
			invalidate();
		} else if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
		}
	}
}
