/*
 * Request callback that turns request results into handler messages. Success posts message 14
 * carrying the response. Failure posts an empty message whose code depends on the state of the
 * FlyerCard's public card.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.os.Message;

import com.telbevio.sdk.ui.FlyerCard;

public final class FlyerCardMessageListener implements RequestCallback
{
	private FlyerCard card;
	private final Handler handler;
	
	public FlyerCardMessageListener(FlyerCard card, Handler handler)
	{
		this.card = card;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		Message msg = handler.obtainMessage(14, resp);
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		// Code 12 is chosen only when the card is loaded but neither ready nor failed. For
		// example, loaded=true, ready=false and failed=false gives 12, while an unloaded card
		// gives 16.
		int messageCode;
		
		if (!FlyerCard.getPublicCard(card).isLoaded() || FlyerCard.getPublicCard(card).isReady() || FlyerCard.getPublicCard(card).isFailed())
		{
			messageCode = 16;
		}
		else
		{
			messageCode = 12;
		}
		
		handler.sendEmptyMessage(messageCode);
	}
}
