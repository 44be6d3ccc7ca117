/*
 * Passes the outcome of a profile request to the loader's handler: on success, message 0 with the
 * locale id in arg1; on failure, an empty message -1.
 */
package com.telbevio.sdk;

import android.os.Message;

final class LoaderLanguageIdListener implements RequestCallback
{
	private LanguagePackLoader owner;

	LoaderLanguageIdListener(LanguagePackLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(final BaseResponse response)
	{
		// Any other response type throws ClassCastException here.
		final ProfileResponse profile = (ProfileResponse) response;
		final int languageId = profile.getLocaleId();

		Message message = this.owner.handler.obtainMessage(0);
		message.arg1 = languageId;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public void onFailure(final BaseResponse error)
	{
		this.owner.handler.sendEmptyMessage(-1);
	}
}
