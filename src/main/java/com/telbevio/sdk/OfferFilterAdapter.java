/*
 * List adapter for Choice items in the offer filter, showing each item's name in the
 * zee_compound_button view of the offer_filter_item layout. Rows are inflated through the
 * activity's LayoutInflater and are given no check state.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Адаптер списка элементов фильтра предложений
 */
public final class OfferFilterAdapter extends ArrayAdapter<Choice> {
	private OfferFilterActivity activity;
	public OfferFilterAdapter(OfferFilterActivity activity, Context context, int textViewResourceId, List<Choice> objects) {
		super(context, 0, objects);
		this.activity = activity;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		// A row is inflated only when the list has no view to recycle; a recycled row keeps its
		// views and gets only new text.
		if(convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(SdkUtils.getAppResourceId(context, "layout", "offer_filter_item"), parent, false);
		}
		TextView textView = (TextView)convertView.findViewById(SdkUtils.getIdResourceId(context, "zee_compound_button"));
		Choice item = getItem(position);
		textView.setText(item.name);
		return convertView;
	}
}
