/*
 * Handles a login result pair: when its first value is true, it refreshes the menu panel and
 * forwards the same pair to the optional callback; a false result does nothing.
 */
package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuLoginResultCallback implements Callback<Pair<Boolean, String>>
{
	private TopMenu menu;
	@SuppressWarnings("rawtypes")
	private final Callback callback;
	
	@SuppressWarnings("rawtypes")
	public TopMenuLoginResultCallback(TopMenu menu, Callback callback)
	{
		this.menu = menu;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void call(Pair<Boolean, String> input)
	{
		if (input.first)
		{
			TopMenu.getPanel(menu).update();
			
			if (callback != null)
			{
				callback.call(input);
			}
		}
	}
}
