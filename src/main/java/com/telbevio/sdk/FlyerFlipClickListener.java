/*
 * Links a Flyer's card loading to its flip controls. Once the card loads, this object becomes the
 * click listener for the front view and the flip button. Each load result, success or failure, is
 * passed on to the Flyer's own card listener when one is set.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;
import com.telbevio.sdk.ui.IPublicCard;

public final class FlyerFlipClickListener implements View.OnClickListener, IPublicCard.OnCardLoadListener
{
	private Flyer flyer;
	
	private FlyerFlipClickListener(Flyer flyer)
	{
		this.flyer = flyer;
	}

	public FlyerFlipClickListener(Flyer flyer, byte b)
	{
		this(flyer);
	}

	@Override
	public final void onCardLoaded(IPublicCard card)
	{
		// Without a front view no click listeners are installed, but the outer card listener below
		// is still notified.
		if (Flyer.getFrontView(flyer) != null)
		{
			Flyer.getFrontView(flyer).setOnClickListener(this);
			Flyer.getFlipButton(flyer).setOnClickListener(this);
		}
		
		if (Flyer.getCardListener(flyer) != null)
		{
			Flyer.getCardListener(flyer).onCardLoaded(card);
		}
	}

	@Override
	public final void onCardLoadFailed(IPublicCard card)
	{
		if (Flyer.getCardListener(flyer) != null)
		{
			Flyer.getCardListener(flyer).onCardLoadFailed(card);
		}
	}

	@Override
	public final void onClick(View v)
	{
		// Only the front view starts the flip from 0; the flip button, or any other view using
		// this listener, passes 180 as the first value.
		if (v == Flyer.getFrontView(flyer))
		{
			Flyer.startFlip(flyer, 0f, 90f, true);
		}
		else
		{
			Flyer.startFlip(flyer, 180f, 90f, true);
		}
	}
}
