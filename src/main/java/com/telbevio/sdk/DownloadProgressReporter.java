/*
 * Forwards a download's total size and byte counts to a ProgressDialog as its maximum and its
 * progress.
 */
package com.telbevio.sdk;

import android.app.ProgressDialog;

public class DownloadProgressReporter
{
	ProgressDialog dialog;
	
	public DownloadProgressReporter(ProgressDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void setTotalSize(final int sizeInBytes)
	{
		// A negative size, such as -1 from an unknown content length, becomes 0.
		final int progressTotal = ((sizeInBytes < 0)? 0 : sizeInBytes);
		dialog.setMax(progressTotal);
	}
	
	public void advanceProgress(final int bytesBy)
	{
		dialog.incrementProgressBy(bytesBy);
		try
		{
			// Pauses 10 ms after each chunk; an interrupt is ignored.
			Thread.sleep(10);
		}
		catch (InterruptedException ignored)
		{
		}
	}
}
