/*
 * List adapter for Revision items in the offer filter. Each row is the offer_filter_item layout
 * with the item's name in its zee_compound_button view, and recycled rows are reused instead of
 * inflated.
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

public final class OfferTypeAdapter extends ArrayAdapter<Revision> {
	private OfferFilterActivity activity;
	public OfferTypeAdapter(OfferFilterActivity activity, Context context, int textViewResourceId, List<Revision> objects) {
		super(context, 0, objects);
		this.activity = activity;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		if(convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(SdkUtils.getAppResourceId(context, "layout", "offer_filter_item"), parent, false);
		}
		TextView textView = (TextView)convertView.findViewById(SdkUtils.getIdResourceId(context, "zee_compound_button"));
		// Handled as a NamedItem, so the only part of the Revision used here is its name.
		NamedItem item = getItem(position);
		textView.setText(item.name);
		return convertView;
	}
}
