/*
 * Click listener that passes its GameItemView to the item's listener, read at click time; a null
 * listener makes the click do nothing.
 */
package com.telbevio.sdk;

import android.view.View;

final class GameItemClickListener implements View.OnClickListener
{
	private GameItemView item;

	GameItemClickListener(GameItemView item)
	{
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		if (item.listener != null)
		{
			item.listener.call(item);
		}
	}
}
