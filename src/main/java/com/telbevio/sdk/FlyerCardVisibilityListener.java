/*
 * Visibility listener for a FlyerCard. Hide events go straight to the FlyerCard. Show events clear
 * the loading state, store the shown card and may reveal the FlyerCard.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.FlyerCard;
import com.telbevio.sdk.ui.IPublicCard;

public final class FlyerCardVisibilityListener implements IPublicCard.OnCardVisibilityListener
{
	private FlyerCard card;
	
	private FlyerCardVisibilityListener(FlyerCard card)
	{
		this.card = card;
	}

	public FlyerCardVisibilityListener(FlyerCard card, byte b)
	{
		this(card);
	}

	@Override
	public final void onCardHidden()
	{
		FlyerCard.notifyHidden(card);
	}

	@Override
	public final void onCardShown(IPublicCard c)
	{
		FlyerCard.clearLoading(card);
		FlyerCard.setPublicCard(card, (PublicCard)c);
		
		// Only a ready card that isCardShown does not yet report makes the view visible and posts
		// message 11; while isCardShown reports true, further show events post nothing.
		if (FlyerCard.getPublicCard(card).isReady() && !FlyerCard.isCardShown(card))
		{
			card.setVisibility(View.VISIBLE);
			FlyerCard.getHandler(card).sendEmptyMessage(11);
		}
	}
}
