package com.telvinix.resourcesmanager;

/**
 * What a download reports to the download screen; the calls come from worker threads.
 */
interface DownloadStateCallback {
	void onError();

	void onError(String message);

	/**
	 * contentLength, like startDownload's fileSize, is -1 when the server sends no length.
	 */
	void downloadProgress(long downloadedSize, long contentLength);

	void downloadComplete();

	void checkingComplete();

	void startDownload(long fileSize);
}
