/*
 * Load listener for a FlyerCard's inner public card. A successful load posts message 15 to the
 * FlyerCard's handler. A failed load stores the card, destroys it, resets the FlyerCard, then
 * schedules a reload through that same handler.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.FlyerCard;
import com.telbevio.sdk.ui.IPublicCard;

public final class FlyerCardLoadListener implements IPublicCard.OnCardLoadListener
{
	private FlyerCard card;
	
	private FlyerCardLoadListener(FlyerCard card)
	{
		this.card = card;
	}

	public FlyerCardLoadListener(FlyerCard card, byte b)
	{
		this(card);
	}

	@Override
	public final void onCardLoaded(IPublicCard c)
	{
		FlyerCard.getHandler(card).sendEmptyMessage(15);
	}

	@Override
	public final void onCardLoadFailed(IPublicCard c)
	{
		FlyerCard.setPublicCard(card, (PublicCard)c);
		c.destroy();
		FlyerCard.resetCard(card);
		FlyerCard.scheduleReload(card, FlyerCard.getHandler(card));
	}
}
