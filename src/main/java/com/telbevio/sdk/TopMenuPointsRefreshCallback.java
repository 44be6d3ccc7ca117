/*
 * After a successful points refresh, updates the menu's points panel and calls the optional
 * callback with null; a false input does nothing.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuPointsRefreshCallback implements Callback<Boolean>
{
	private TopMenu menu;
	private final Callback<?> callback;
	
	public TopMenuPointsRefreshCallback(TopMenu menu, Callback<?> callback)
	{
		this.menu = menu;
		this.callback = callback;
	}

	@Override
	public final void call(Boolean input)
	{
		if (input)
		{
			TopMenu.getPointsPanel(menu).update();
			
			if (callback != null)
			{
				callback.call(null);
			}
		}
	}
}
