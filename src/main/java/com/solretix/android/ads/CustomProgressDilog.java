/*
 * Shows a horizontal progress dialog that is driven by a timer thread rather than by real work.
 * createProgressDialog builds the dialog and starts a ProgressThread, which sends an incrementing
 * total to the handler every 200 ms. The handler moves the bar and, once the total reaches 100,
 * dismisses the dialog and sets the thread's state to 0, which ends the thread's loop. The bar
 * therefore fills in about 20 seconds (100 steps of 200 ms).
 */
package com.solretix.android.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class CustomProgressDilog {

	private Context context;

	public CustomProgressDilog(Context context) {
		this.context = context;

	}

	ProgressDialog progressDialog;
	ProgressThread progressThread;
	/**
	 * The handler is created with the object, so messages run on the constructing thread's Looper,
	 * normally the UI thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int total = msg.getData().getInt("total");
			progressDialog.setProgress(total);
			if (total >= 100) {
				progressDialog.dismiss();
				// With state 0 the thread's while condition fails after its current sleep, which
				// stops the timer.
				progressThread.setState(0);
			}
		}
	};

	protected ProgressDialog createProgressDialog() {
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("云帆广告");
			progressDialog.setMessage("正在加载");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressThread = new ProgressThread(handler);
			progressThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}

	class ProgressThread extends Thread {
		Handler mHandler;
		int mState;
		int mTotal;

		ProgressThread(Handler h) {
			this.mHandler = h;
		}

		final void setState(int state) {
			this.mState = state;
		}

		@Override
		public void run() {
			// mTotal starts at 0, so the first message shows an empty bar.
			this.mState = 1;
			this.mTotal = 0;
			// runs until the handler sets the state to 0
			while (this.mState == 1) {
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					Log.e("ERROR", "Thread Interrupted");
				}
				Message msg = this.mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", this.mTotal);
				msg.setData(b);
				this.mHandler.sendMessage(msg);

				this.mTotal += 1;
			}
		}
	}
}
