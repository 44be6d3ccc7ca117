/*
 * Request callback that posts results to a FlyerHandler: success as message 17 with the response,
 * failure as message -1 with the raw response.
 */
package com.telbevio.sdk;

import android.os.Message;

final class HandlerResultBridge implements RequestCallback
{
	private FlyerHandler handler;
	
	HandlerResultBridge(FlyerHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		// A success response that is not a CouponResponse throws ClassCastException here, before
		// any message is posted.
		Message msg = handler.obtainMessage(17, (CouponResponse)resp);
		handler.sendMessage(msg);
	}
	
	@Override
	public final void onFailure(BaseResponse resp)
	{
		Message msg = handler.obtainMessage(-1, resp);
		handler.sendMessage(msg);
	}
}
