/*
 * Downloads a list of files one at a time into a directory. The list from
 * `ResourcesManager.getFilesList` is read in pairs: a source link at each even index and the
 * destination file name right after it. Each pair is fetched by a DownloadThread that reports to
 * the internal `mDownloadState`. That callback forwards progress to `mCallback`, renames a
 * finished file, drops its pair and starts the next one. When the list runs out it reports
 * `checkingComplete`. `setCallback` must be called before `start`. `getFileSize` is a separate,
 * blocking HEAD request.
 */
package com.telvinix.resourcesmanager;

import com.telvinix.TelvinixException;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class ResourcesDownloader {

	private File 							mDownloadFilesDir = null;
	private ArrayList<String>				mFilesList;
	private DownloadThread  				mDownloadThread = null;
	private boolean 						mStarted = false;
	
	private DownloadStateCallback			mCallback;
	
	/**
	 * Wraps the caller's callback; only `downloadComplete` adds logic, and every other method
	 * forwards unchanged.
	 */
	private DownloadStateCallback mDownloadState = new DownloadStateCallback() {
		@Override
		public void onError() {
			ResourcesDownloader.this.mCallback.onError();
		}

		@Override
		public void downloadProgress(long downloadedSize, long contentLength) {
			ResourcesDownloader.this.mCallback.downloadProgress(downloadedSize, contentLength);
		}

		@Override
		public void downloadComplete() {
			// The finished file is the head pair's destination name. Renaming drops the last four
			// characters, so `a.zip.tmp` becomes `a.zip`.
			String filePath = mDownloadFilesDir.getPath() + "/" + mFilesList.get(1);
			try {
				if (!new File(filePath).renameTo(
					new File(filePath.substring(0, filePath.length() - 4))
				))
					throw new IOException("Can't rename " + filePath);
				// Removing index 0 twice drops both the link and the name of the finished pair.
				mFilesList.remove(0);
				mFilesList.remove(0);
				if (mFilesList.size() == 0) {
					// Cleared so that the next `start` fetches a fresh list.
					mStarted = false;
					ResourcesDownloader.this.mCallback.checkingComplete();
				}
				else
					startDownloadThread(
						mFilesList.get(0),
						mDownloadFilesDir,
						mDownloadFilesDir.getPath() + "/" + mFilesList.get(1)
					);
			} catch (Exception e) {
				// If the rename fails, the file is deleted and the same pair is downloaded again.
				// If starting that retry throws, the error is reported with its message.
				try {
					new File(filePath).delete();
					startDownloadThread(
							mFilesList.get(0),
							mDownloadFilesDir,
							mDownloadFilesDir.getPath() + "/" + mFilesList.get(1)
					);
				} catch (Exception e2) {
					ResourcesDownloader.this.mCallback.onError(e2.getMessage());
				}
			}
		}

		@Override
		public void checkingComplete() {
			ResourcesDownloader.this.mCallback.checkingComplete();
		}

		@Override
		public void startDownload(long fileSize) {
			ResourcesDownloader.this.mCallback.startDownload(fileSize);
		}

		@Override
		public void onError(String message) {
			ResourcesDownloader.this.mCallback.onError(message);
		}
	};

	ResourcesDownloader(String path) throws TelvinixException {
		// A null or empty path is rejected, because every destination path is built from this
		// directory.
		if ((path == null) || path.isEmpty())
			throw new TelvinixException();

		mDownloadFilesDir = new File(path);
	}

	int getFileSize(String link) {
		
		// The single-thread pool runs the request on another thread, but `future.get` blocks the
		// caller until it finishes. An interrupt or a failure leaves the size at 0.
		ExecutorService executorService = Executors.newFixedThreadPool(1);
		
		FileSizeCallable func = new FileSizeCallable();
		func.setLink(link);
		
		Future<Integer> future = executorService.submit(func);
		
		Integer size = 0;
		try {
			size = future.get();
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {}

		executorService.shutdown();
		
		// This can also be -1, which HttpURLConnection returns when the server sends no length.
		return size;
	}

	void setCallback(DownloadStateCallback callback) {
		mCallback = callback;
	}

	void start() {
		// The file list is fetched only on the first start after the last list was done; a later
		// call resumes from the head of the remaining list.
		if (!mStarted) {
			try {
				mFilesList = ResourcesManager.getFilesList();
				// The list needs at least one link–name pair; otherwise `onError()` is reported
				// without a message.
				if ((mFilesList == null) || (mFilesList.size() == 0))
					throw new Exception("Can't check license");
				mStarted = true;
			} catch (Exception e1) {
				mCallback.onError();
				return;
			}
		}
		
		// Restarts the download of the current head pair; calling `start` again after a stop
		// resumes at that pair.
		startDownloadThread(
			mFilesList.get(0),
			mDownloadFilesDir,
			mDownloadFilesDir.getPath() + "/" + mFilesList.get(1)
		);
	}

	void stop() {
		stopDownloadThread();
	}
	
	private void startDownloadThread(String srcPath, File dstDir, String dstPath) {
		// Only one DownloadThread is active at a time: any previous thread is stopped first.
		stopDownloadThread();
		
		try {
			mDownloadThread = new DownloadThread(srcPath, dstDir, dstPath, mDownloadState);
		} catch (TelvinixException e) {
			// If the thread cannot be created, nothing starts and no callback is sent.
			return;
		}
		
		mDownloadThread.start();
		
	}

	private void stopDownloadThread() {
		if (mDownloadThread != null)
			mDownloadThread.stop();
	}

	private class FileSizeCallable implements Callable<Integer> {

		/**
		 * Used for both the connect and the read timeout, in milliseconds (600 ms).
		 */
		private static final int CONNECT_TIMEOUT = 600;
		private String mLink = null;
		
		void setLink(String link) {
			mLink = link;
		}
		
		@Override
		public Integer call() throws Exception {
			Integer fileSize = 0;
			if ((mLink == null) || mLink.isEmpty())
				return fileSize;
			
			HttpURLConnection connection = null;
			try {
				URL url = new URL(mLink);
				connection = (HttpURLConnection) url.openConnection();
				connection.setReadTimeout(CONNECT_TIMEOUT);
				connection.setConnectTimeout(CONNECT_TIMEOUT);
				// A HEAD request returns headers only. `getInputStream` sends it, and the size
				// comes from the Content-Length header.
				connection.setRequestMethod("HEAD");
				connection.getInputStream();
				fileSize = connection.getContentLength();
			} catch (IOException e) {
				return fileSize;
			} finally {
				connection.disconnect();
			}
			return fileSize;
		}
	}
}
