package com.telvinix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Plain waiting screen shown while a store or cloud answer is pending. Started with
 * FLAG_ACTIVITY_NEW_TASK; close() finishes it, and a close() that comes before the screen has
 * been created finishes it as soon as it is.
 */
public class WaitActivity extends Activity {

	private static WaitActivity sInstance = null;
	private static boolean sClosePending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);

		// Same lock as the static synchronized close(), so a close either finds this instance or
		// leaves the pending flag for it.
		synchronized (WaitActivity.class) {
			if (sClosePending) {
				sClosePending = false;
				finish();
			} else {
				sInstance = this;
			}
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (WaitActivity.class) {
			// An older instance destroyed after a newer one was created must not clear the newer
			// one.
			if (sInstance == this) {
				sInstance = null;
			}
		}
		super.onDestroy();
	}

	public static synchronized void close() {
		if (sInstance != null) {
			sInstance.finish();
			sInstance = null;
		} else {
			// The next onCreate consumes this and finishes at once; until then the flag stays set.
			sClosePending = true;
		}
	}
}
