/*
 * Turns the LocaleCheckRequest result into the selector's next step. A non-default locale ID is
 * posted as 0, with the ID in arg1, to load it. The default locale 1 or a failure posts 2, which
 * tries a LocaleLoadRequest instead.
 */
package com.telbevio.sdk;

import android.os.Message;

final class LocaleCheckListener implements RequestCallback
{
	private LocaleSelectorThread owner;
	
	LocaleCheckListener(LocaleSelectorThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(final BaseResponse response)
	{
		final int localeId = ((LocaleResponse) response).getLocaleId();
		if (localeId == 1) // default locale
		{
			this.owner.handler.sendEmptyMessage(2);
		}
		else
		{
			final Message message = this.owner.handler.obtainMessage(0, localeId, 0);
			this.owner.handler.sendMessage(message);
		}
	}

	@Override
	public void onFailure(final BaseResponse error)
	{
		this.owner.handler.sendEmptyMessage(2);
	}
}
