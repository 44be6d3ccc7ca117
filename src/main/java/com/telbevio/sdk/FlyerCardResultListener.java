/*
 * Request callback for a FlyerCard fetch. A success with non-null data goes to the handler as
 * message 13 with the response. A success with null data, or any failure, schedules a reload
 * instead.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.os.Message;

import com.telbevio.sdk.ui.FlyerCard;

public final class FlyerCardResultListener implements RequestCallback
{
	private FlyerCard card;
	private final Handler handler;
	
	public FlyerCardResultListener(FlyerCard card, Handler handler)
	{
		this.card = card;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		if (resp.getData() != null)
		{
			Message msg = handler.obtainMessage(13, resp);
			handler.sendMessage(msg);
		}
		else
		{
			FlyerCard.scheduleReload(card, handler);
		}
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		FlyerCard.scheduleReload(card, handler);
	}
}
