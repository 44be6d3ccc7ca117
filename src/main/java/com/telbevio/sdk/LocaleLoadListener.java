/*
 * Turns the LocaleLoadRequest result into the selector's next step. A non-default locale ID is
 * posted as 0, with the ID in arg1, to load it. The default locale 1 or a failure posts 3, which
 * ends the selector.
 */
package com.telbevio.sdk;

import android.os.Message;

final class LocaleLoadListener implements RequestCallback
{
	private LocaleSelectorThread owner;
	
	LocaleLoadListener(LocaleSelectorThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(final BaseResponse response)
	{
		int localeId = ((LocaleLoadResponse) response).getLocaleId();
		if (localeId == 1) // default locale
		{
			this.owner.handler.sendEmptyMessage(3);
		}
		else
		{
			Message message = this.owner.handler.obtainMessage(0, localeId, 0);
			this.owner.handler.sendMessage(message);
		}
	}

	@Override
	public void onFailure(final BaseResponse error)
	{
		this.owner.handler.sendEmptyMessage(3);
	}
}
