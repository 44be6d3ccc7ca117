/*
 * Shows the checking and the download progress for ResourcesManager and asks its questions. attach
 * registers this screen as both callbacks and calls downloadStarted, on creation and again when a
 * new intent reaches the open screen. The callbacks arrive on worker threads, so each one posts
 * its UI work with runOnUiThread. mAlert holds the single open dialog, and showAlert closes the
 * old one first. The screen ends with RESULT_DOWNLOADED from checkingComplete or with
 * RESULT_FAILED from leave.
 */
package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download screen that ResourcesManager starts for result: shows the checking and the
 * download progress, the errors and the questions. Result 2: resources downloaded; 1: the user
 * left or an error ended it.
 */
public class ResourceDownloaderActivity extends Activity implements DownloadStateCallback, ActivityCallback {

	static final int RESULT_DOWNLOADED = 2;
	static final int RESULT_FAILED = 1;
	private static final double MEGABYTE = 1024.0 * 1024.0;

	/**
	 * With the default Never, isWiFiChecked answers true, so no Wi-Fi question is needed unless
	 * the intent sets another value.
	 */
	private ResourcesManager.AskDownload mCheckWiFi = ResourcesManager.AskDownload.Never;
	private boolean mStopOnError = false;
	private boolean mExitQuery = false;
	/**
	 * Set once the user accepts the download dialog; attach does not reset it, so a new intent
	 * keeps the answer.
	 */
	private boolean mWiFiChecked = false;
	private ProgressBar mProgressBar;
	private TextView mPercents;
	private AlertDialog mAlert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_resources);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBarDownload);
		mPercents = (TextView) findViewById(R.id.textDownloadPercents);
		attach(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// ResourcesManager checked again and starts this screen once more
		super.onNewIntent(intent);
		setIntent(intent);
		attach(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With exitQuery the back key only asks, and the yes button leaves through
			// mExitListener.
			if (mExitQuery) {
				showAlert(new AlertDialog.Builder(this)
						.setMessage(R.string.quit)
						.setPositiveButton(R.string.yes, mExitListener)
						.setNegativeButton(R.string.no, null));
			}
			else {
				leave();
			}
			// Back is consumed in both branches, so the screen never finishes without the download
			// being stopped and RESULT_FAILED being set.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void attach(Intent intent) {
		Object checkWiFi = intent.getSerializableExtra("checkWiFi");
		// A missing or wrongly typed extra keeps the current value, which is Never on the first
		// attach.
		if (checkWiFi instanceof ResourcesManager.AskDownload) {
			mCheckWiFi = (ResourcesManager.AskDownload) checkWiFi;
		}
		mStopOnError = intent.getBooleanExtra("stopOnError", false);
		mExitQuery = intent.getBooleanExtra("exitQuery", false);
		mProgressBar.setProgress(0);
		mPercents.setText(R.string.loader_checking_progress);
		// Both callbacks are registered before downloadStarted, so the screen is in place for
		// whatever that call reports.
		ResourcesManager.setActivityCallback(this);
		ResourcesManager.setDownloadStateCallback(this);
		ResourcesManager.downloadStarted(this);
	}

	private void leave() {
		closeAlert();
		ResourcesManager.stopDownload();
		setResult(RESULT_FAILED);
		finish();
	}

	private final DialogInterface.OnClickListener mExitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			leave();
		}
	};

	private final DialogInterface.OnClickListener mDownloadListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Records the consent, so the next isWiFiChecked passes under both Always and Only3G,
			// then starts the download again.
			mWiFiChecked = true;
			ResourcesManager.startDownload();
		}
	};

	private final DialogInterface.OnClickListener mRetryListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			ResourcesManager.startDownload();
		}
	};

	private void showAlert(AlertDialog.Builder builder) {
		closeAlert();
		// The old dialog is closed even when the activity is finishing, but no new one is shown
		// then.
		if (isFinishing())
			return;
		// Not cancelable, so the dialog can only be left through one of its buttons.
		mAlert = builder.setCancelable(false).create();
		mAlert.show();
	}

	private NetworkInfo getNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	private boolean isConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected();
	}

	private boolean isWiFiConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private void showError(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing())
					return;
				// With stopOnError, any error ends the screen with RESULT_FAILED and asks nothing.
				if (mStopOnError) {
					leave();
					return;
				}
				String text = message;
				// A null message takes its text from the connection state: the retry text when
				// connected, otherwise the network error.
				if (text == null) {
					text = getString(isConnected() ? R.string.retry_downloading : R.string.network_connection_error_ko);
				}
				showAlert(new AlertDialog.Builder(ResourceDownloaderActivity.this)
						.setTitle(R.string.error_dialog_caption)
						.setMessage(text)
						.setPositiveButton(R.string.retry_button, mRetryListener)
						.setNeutralButton(R.string.network_settings, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// NetworkWatcher starts the download again when a connection comes up
								startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
						.setNegativeButton(R.string.exit_button, mExitListener));
			}
		});
	}

	// DownloadStateCallback

	@Override
	public void onError() {
		showError(null);
	}

	@Override
	public void onError(String message) {
		showError(message);
	}

	@Override
	public void downloadProgress(final long downloadedSize, final long contentLength) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Percent from bytes: 5,242,880 of 10,485,760 gives 50; an unknown or zero length
				// shows 0.
				int percents = contentLength > 0 ? (int)(downloadedSize * 100 / contentLength) : 0;
				mProgressBar.setProgress(percents);
				mPercents.setText(getString(R.string.loader_downloading_progress, percents) + " "
						+ getString(R.string.loader_megabytes, downloadedSize / MEGABYTE, Math.max(contentLength, 0) / MEGABYTE));
			}
		});
	}

	@Override
	public void downloadComplete() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setProgress(mProgressBar.getMax());
			}
		});
	}

	@Override
	public void checkingComplete() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeAlert();
				// A finished check is the successful end: the dialog closes and the result tells
				// ResourcesManager that the resources are in place.
				setResult(RESULT_DOWNLOADED);
				finish();
			}
		});
	}

	@Override
	public void startDownload(final long fileSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeAlert();
				// Resets the bar to 0 of the new size; downloadProgress posts again, so the bar
				// redraws on a later turn of the UI thread.
				downloadProgress(0, fileSize);
			}
		});
	}

	// ActivityCallback

	@Override
	public void closeAlert() {
		if (mAlert != null) {
			mAlert.dismiss();
			mAlert = null;
		}
	}

	@Override
	public boolean isWiFiChecked() {
		// Always passes only after the user's consent, Only3G also passes on a connected Wi-Fi
		// network, and Never or any other value passes at once.
		switch (mCheckWiFi) {
		case Always:
			return mWiFiChecked;
		case Only3G:
			return mWiFiChecked || isWiFiConnected();
		default:
			return true;
		}
	}

	@Override
	public void checkWiFi(final double downloadSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDownloaderActivity.this)
						.setTitle(R.string.download_suggestion);
				// On Wi-Fi only download and exit are offered; otherwise the dialog adds the
				// mobile-data button and the Wi-Fi settings button.
				if (isWiFiConnected()) {
					builder.setMessage(getString(R.string.loader_wifi_message, downloadSize / MEGABYTE))
							.setPositiveButton(R.string.download, mDownloadListener);
				}
				else {
					builder.setMessage(getString(R.string.no_wifi_connection, downloadSize / MEGABYTE))
							.setPositiveButton(R.string.internet3g_button, mDownloadListener)
							.setNeutralButton(R.string.wifi_button, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// NetworkWatcher asks again when the Wi-Fi connection comes up
									startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
								}
							});
				}
				showAlert(builder.setNegativeButton(R.string.exit_button, mExitListener));
			}
		});
	}
}
