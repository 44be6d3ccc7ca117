/*
 * Holds a download's URL, destination path, proxy and progress reporter. It copies a source stream
 * to a destination in 8 KiB chunks and reports each chunk.
 */
package com.telbevio.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;

public final class FileDownloadRequest
{
	String destinationPath;
	String url;
	Proxy proxy;
	DownloadProgressReporter progressListener;
	
	public FileDownloadRequest(String url, String destinationPath)
	{
		this.url = url;
		this.destinationPath = destinationPath;
		this.proxy = Proxy.NO_PROXY;
	}
	
	void copyStream(InputStream source, OutputStream destination) throws IOException
	{
		final int chunkSize = 8 * 1024;
		
		byte[] buffer = new byte[chunkSize];
		int bytes;
		
		// The loop ends when read returns -1 at end of stream. progressListener must be set before
		// this is called.
		while ((bytes = source.read(buffer)) > 0)
		{
			destination.write(buffer, 0, bytes);
			this.progressListener.advanceProgress(bytes);
		}
	}
}
