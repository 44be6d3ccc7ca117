/*
 * List adapter for Tag items on the offer filter screen, where each row is a CheckedTextView
 * checked when its item is in a separately supplied list. Rows come from the offer_filter_item
 * layout through the activity's LayoutInflater, and a row the list hands back is reused instead of
 * inflated.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Адаптер для отмечаемых элементов фильтра
 */
public final class CheckableOfferAdapter extends ArrayAdapter<Tag> {
	private OfferFilterActivity activity;
	private List<Tag> checkedItems;
	public CheckableOfferAdapter(OfferFilterActivity activity, Context context, int textViewResourceId, List<Tag> objects) {
		super(context, 0, objects);
		this.activity = activity;
	}
	/**
	 * Keeps the caller's list by reference, so later changes to it show the next time a row is
	 * drawn; it has to be set before getView runs, because getView calls contains on it.
	 */
	public void setCheckedItems(List<Tag> checked) {
		checkedItems = checked;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		if(convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(SdkUtils.getAppResourceId(context, "layout", "offer_filter_item"), parent, false);
		}
		CheckedTextView checkedTextView = (CheckedTextView)convertView.findViewById(SdkUtils.getIdResourceId(context, "zee_compound_button"));
		NamedItem item = getItem(position);
		checkedTextView.setText(item.name);
		// contains compares with equals, so a row is checked when the list holds an item equal to
		// this Tag, not necessarily the same object.
		checkedTextView.setChecked(checkedItems.contains(item));
		return convertView;
	}

}
