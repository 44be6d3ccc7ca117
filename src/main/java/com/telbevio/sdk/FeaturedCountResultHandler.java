/*
 * Callback that casts its result to Integer and passes it as the offer count to
 * FeaturedOffersActivity.applyOfferCount for the activity held since construction.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Класс для обработки количества предложений в ленте предложений
 */
public final class FeaturedCountResultHandler implements Callback {
	private FeaturedOffersActivity activity;
	public FeaturedCountResultHandler(FeaturedOffersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		Integer count = (Integer)result;
		FeaturedOffersActivity.applyOfferCount(activity, count);
	}
}
