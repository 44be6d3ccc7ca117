/*
 * Click listener that runs the given callback with a null argument on each click; with a null
 * callback, clicks do nothing.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuCallbackClickListener implements View.OnClickListener
{
	private final Callback<?> callback;
	
	public TopMenuCallbackClickListener(TopMenu menu, Callback<?> callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onClick(View v)
	{
		if (callback != null)
		{
			callback.call(null);
		}
	}
}
