/*
 * Receives the SetLocaleResponse for a LanguagePackLoader and picks the next step. It posts 2 when
 * the pack for that version is already stored; otherwise it posts 1 with the URL in obj and the
 * version in arg1 to start a download. A failed request posts -1.
 */
package com.telbevio.sdk;

import android.os.Message;

final class LoaderDownloadListener implements RequestCallback
{
	private LanguagePackLoader owner;

	LoaderDownloadListener(LanguagePackLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(final BaseResponse response)
	{
		SetLocaleResponse localeResponse = (SetLocaleResponse) response;
		String location = localeResponse.getUrl();
		int version = localeResponse.getLocaleId();
		LocaleManager manager = LocaleManager.getInstance();
		// Locale 1 is true without any version check; other locales need the stored version to
		// match and the file to be readable.
		boolean alreadyDownloaded = manager.isLocaleAvailable(this.owner.languageId, version);
		if (alreadyDownloaded)
		{
			// The stored version is the server's, as after a download.
			this.owner.pendingLanguageId = version;
			this.owner.handler.sendEmptyMessage(2);
		}
		else
		{
			Message message = this.owner.handler.obtainMessage(1);
			message.obj = location;
			message.arg1 = version;
			this.owner.handler.sendMessage(message);
		}
	}

	@Override
	public void onFailure(final BaseResponse error)
	{
		this.owner.handler.sendEmptyMessage(-1);
	}
}
