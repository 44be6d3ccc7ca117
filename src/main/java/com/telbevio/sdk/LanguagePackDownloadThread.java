/*
 * Runs one download off the main thread for a LanguagePackLoader. It opens the URL, sizes the
 * owner's progress dialog from the content length, copies the body to the locale file path, and
 * posts 4 on success or -1 on failure to the owner's handler. The owner's progressDialog must
 * exist before start; LoaderHandler creates it just before starting this thread.
 */
package com.telbevio.sdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a language pack file in the background.
 *
 */
final class LanguagePackDownloadThread extends Thread
{
	private final String filePath;
	private final String url;
	private LanguagePackLoader owner;

	LanguagePackDownloadThread(LanguagePackLoader owner, String url, String filePath)
	{
		super();
		this.owner = owner;
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	public void run()
	{
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try
		{
			FileDownloadRequest request = new FileDownloadRequest(this.url, this.filePath);
			DownloadProgressReporter progressListener = new DownloadProgressReporter(this.owner.progressDialog);
			URL source = new URL(request.url);
			URLConnection connection = source.openConnection(request.proxy);
			inStream = connection.getInputStream();
			outStream = new FileOutputStream(request.destinationPath);
			request.progressListener = progressListener;
			request.progressListener.setTotalSize(connection.getContentLength());
			request.copyStream(inStream, outStream);
			// The streams are closed before 4 is posted, so the file is complete when the handler
			// records it as stored. The finally block closes them again on the failure path.
			inStream.close();
			outStream.close();
			this.owner.handler.sendEmptyMessage(4);
		}
		catch (MalformedURLException muee)
		{
			this.owner.handler.sendEmptyMessage(-1);
		}
		catch (IOException ioe)
		{
			this.owner.handler.sendEmptyMessage(-1);
		}
		finally
		{
			SdkUtils.closeQuietly(inStream);
			SdkUtils.closeQuietly(outStream);
		}
	}
}
