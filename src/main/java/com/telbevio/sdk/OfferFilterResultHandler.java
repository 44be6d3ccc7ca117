/*
 * Receives the filter data as a FilterDataSource and pushes it into OfferFilterActivity in order:
 * the category and type lists, the price range, the category and type options with their selected
 * ids, and then the selection itself, before setting RESULT_OK.
 */
package com.telbevio.sdk;

import android.app.Activity;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Класс для обработки результатов фильтра
 */
public final class OfferFilterResultHandler implements Callback {
	private OfferFilterActivity activity;
	public OfferFilterResultHandler(OfferFilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		FilterDataSource filterData = (FilterDataSource)result;
		// applyFilterData runs even for a null result; every step after it, including RESULT_OK,
		// runs only when data arrived.
		OfferFilterActivity.applyFilterData(activity, filterData);
		if(filterData != null) {
			OfferFilterActivity.setFilterLists(activity, filterData.getCategories(), filterData.getTypes());
			activity.setFilterRange(filterData.getMinPrice(), filterData.getMaxPrice());
			FilterSelection selection = filterData.getSelection();
			activity.setCategoryFilter(filterData.getCategoryOptions(), selection.categoryIds);
			activity.setTypeFilter(filterData.getTypeOptions(), selection.typeIds);
			OfferFilterActivity.applySelection(activity, selection);
			activity.setResult(Activity.RESULT_OK);
		}
	}
}
