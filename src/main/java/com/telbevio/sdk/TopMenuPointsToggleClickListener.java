/*
 * Click listener that toggles the TopMenu's points panel: a GONE panel is shown, and a VISIBLE or
 * INVISIBLE one is hidden.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuPointsToggleClickListener implements View.OnClickListener
{
	private TopMenu menu;
	
	public TopMenuPointsToggleClickListener(TopMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		if (TopMenu.getPointsPanel(menu).getVisibility() == View.GONE)
		{
			menu.showPoints();
		}
		else
		{
			menu.hidePoints();
		}
	}
}
