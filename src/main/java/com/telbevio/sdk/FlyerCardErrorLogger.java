/*
 * Request callback that ignores success and, on failure, writes the response's error text to the
 * debug log under the tag "FlyerCard".
 */
package com.telbevio.sdk;

import android.util.Log;

import com.telbevio.sdk.ui.FlyerCard;

public final class FlyerCardErrorLogger implements RequestCallback
{
	public FlyerCardErrorLogger(FlyerCard card)
	{
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		Log.d("FlyerCard",  "joint error:" + resp.getErrorText());
	}
}
