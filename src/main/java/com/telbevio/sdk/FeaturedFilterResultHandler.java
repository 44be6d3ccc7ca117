/*
 * Takes the filter chosen for featured offers, stores it on the activity and then applies it; a
 * result that is not a FilterDataSource makes the cast throw.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Класс для обработки фильтра предложений
 */
public final class FeaturedFilterResultHandler implements Callback {
	private FeaturedOffersActivity activity;
	public FeaturedFilterResultHandler(FeaturedOffersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		FilterDataSource filterData = (FilterDataSource)result;
		activity.filterData = filterData;
		FeaturedOffersActivity.applyFilterData(activity, filterData);
	}
}
