/*
 * Handles the featured offers request: on success it appends the returned offers to the activity's
 * offer adapter and closes the loading dialog, and on failure it closes the dialog and shows the
 * server's error code and text.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

import java.util.ArrayList;

/**
 * Класс для обработки получения ленты предложений
 */
public final class FeaturedOffersLoadCallback implements RequestCallback {
	private FeaturedOffersActivity activity;
	public FeaturedOffersLoadCallback(FeaturedOffersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		Log.d("ZRMainActivity", "featured offers загружены успешно");
		ItemListResponse response = (ItemListResponse)result;
		ArrayList<Offer> offers = response.getItems();
		// A page of any size other than 10 is taken as the last one. For example, 7 offers mark
		// the end, while exactly 10 leave further loading open.
		if(offers.size() != 10) {
			FeaturedOffersActivity.getOfferAdapter(activity).setEndReached(true);
		}
		FeaturedOffersActivity.getOfferAdapter(activity).addItems(offers);
		FeaturedOffersActivity.getLoadingDialog(activity).dismiss();
	}
	@Override
	public void onFailure(BaseResponse response) {
		Log.e("ZRMainActivity", "Ошибка загрузки featured offers");
		FeaturedOffersActivity.getLoadingDialog(activity).dismiss();
		ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity.getApplicationContext());
	}
}
