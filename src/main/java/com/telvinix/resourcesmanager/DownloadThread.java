/*
 * Downloads one link into its temporary file on a worker thread and reports through
 * DownloadStateCallback. The constructor checks the arguments, parses the link and creates the
 * destination directory, and throws TelvinixException on any failure. start() runs download() on a
 * new thread. stop() may be called from any thread: the volatile flag and the shared connection
 * let it cut off a connect or read that is blocked.
 */
package com.telvinix.resourcesmanager;

import com.telvinix.TelvinixException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file to its temporary path on a worker thread. A partial temporary file is resumed
 * with a range request. After stop() nothing more is reported.
 */
class DownloadThread {

	private static final int TIMEOUT = 15000;
	private static final int BUFFER_SIZE = 16 * 1024;

	private final URL mUrl;
	private final File mDstFile;
	private final DownloadStateCallback mCallback;
	private volatile boolean mStopped = false;
	private volatile HttpURLConnection mConnection = null;

	DownloadThread(String url, File dstDir, String dstTmpPath, DownloadStateCallback callback) throws TelvinixException {
		if (url == null || url.length() == 0 || dstDir == null || dstTmpPath == null || callback == null)
			throw new TelvinixException();
		try {
			mUrl = new URL(url);
		} catch (IOException e) {
			Utils.logError("Bad download link " + url);
			throw new TelvinixException();
		}
		if (!dstDir.exists() && !dstDir.mkdirs()) {
			Utils.logError("Can't create " + dstDir.getPath());
			throw new TelvinixException();
		}
		mDstFile = new File(dstTmpPath);
		mCallback = callback;
	}

	void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	void stop() {
		mStopped = true;
		HttpURLConnection connection = mConnection;
		if (connection != null)
			connection.disconnect();
	}

	private void download() {
		HttpURLConnection connection = null;
		try {
			// The current length of the temporary file is the resume point; a missing file starts
			// at 0.
			long downloaded = mDstFile.exists() ? mDstFile.length() : 0;
			connection = (HttpURLConnection) mUrl.openConnection();
			// Published before the blocking calls, so stop() can disconnect it and end a pending
			// connect or read.
			mConnection = connection;
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (downloaded > 0)
				connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
			int code = connection.getResponseCode();
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (!append && code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " for " + mUrl);
			// A 200 answer carries the whole file, so the count restarts and the file is
			// overwritten rather than appended.
			if (!append)
				downloaded = 0;
			long length = connection.getContentLengthLong();
			// Bytes already held plus the bytes of this answer: 4 MB on disk and a 6 MB partial
			// answer give 10 MB; without a length header it is -1.
			long total = length < 0 ? -1 : downloaded + length;
			if (mStopped)
				return;
			mCallback.startDownload(total);
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(mDstFile, append);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				long reported = downloaded;
				int n;
				while (!mStopped && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					downloaded += n;
					// About a hundred progress reports a file
					if (total <= 0 || downloaded - reported >= total / 100) {
						// With a total of 10,000,000 a report goes out after each 100,000 new
						// bytes; below 100 bytes total / 100 is 0, so every read reports, as it
						// does when the total is unknown.
						reported = downloaded;
						mCallback.downloadProgress(downloaded, total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (mStopped)
				return;
			// A body shorter than the known total is an error; with an unknown total whatever
			// arrived counts as complete.
			if (total > 0 && downloaded != total)
				throw new IOException("Download of " + mUrl + " ended at " + downloaded + " of " + total);
			// Sent again here so the screen shows the final count even when the last chunk fell
			// below the reporting step.
			mCallback.downloadProgress(downloaded, total);
			mCallback.downloadComplete();
		} catch (IOException e) {
			// Failures caused by stop()'s disconnect are not reported.
			if (!mStopped) {
				Utils.logError("Download failed: " + e.getMessage());
				mCallback.onError();
			}
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
