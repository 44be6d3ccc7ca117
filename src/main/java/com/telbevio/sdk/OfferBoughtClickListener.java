/*
 * Click listener that hands every click of the attached view to the static OfferBought.handleClick
 * for its OfferBought.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.OfferBought;

public final class OfferBoughtClickListener implements View.OnClickListener
{
	private OfferBought bought;
	
	public OfferBoughtClickListener(OfferBought bought)
	{
		this.bought = bought;
	}

	@Override
	public final void onClick(View v)
	{
		OfferBought.handleClick(bought);
	}
}
