/*
 * Click listener that toggles the TopMenu's main panel, calling show() when it is GONE and hide()
 * when it is visible or invisible.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuToggleClickListener implements View.OnClickListener
{
	private TopMenu menu;
	
	public TopMenuToggleClickListener(TopMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		if (TopMenu.getPanel(menu).getVisibility() == View.GONE)
		{
			menu.show();
		}
		else
		{
			menu.hide();
		}
	}
}
