/*
 * Adapter for SortOption rows in the offer filter. Each row shows the option's label and an
 * up/down RadioGroup checked from its descending flag. After the group is set, a
 * SortingChangeListener is attached, which reorders the options and updates the filter selection
 * when the user changes the direction.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Адаптер для выбора сортировки в фильтре
 */
public final class OfferSortingAdapter extends ArrayAdapter<SortOption> {
	/**
	 * Package-private so that SortingChangeListener can reach the activity's filter selection
	 * through the adapter.
	 */
	OfferFilterActivity activity;
	public OfferSortingAdapter(OfferFilterActivity activity, Context context, int textViewResourceId, List<SortOption> objects) {
		super(context, 0, objects);
		this.activity = activity;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		if(convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(SdkUtils.getAppResourceId(context, "layout", "offer_filter_sorting_item"), parent, false);
		}
		TextView sortNameView = (TextView)convertView.findViewById(SdkUtils.getIdResourceId(context, "offer_filter_sort"));
		SortOption sortType = getItem(position);
		sortNameView.setText(sortType.label);
		
		int sortUpId = SdkUtils.getIdResourceId(context, "offerFilterSortUp");
		int sortDownId = SdkUtils.getIdResourceId(context, "offerFilterSortDown");
		RadioGroup sortGroup = (RadioGroup)convertView.findViewById(SdkUtils.getIdResourceId(context, "offerFilterSortGroup"));
		// A descending option checks the offerFilterSortDown button, and an ascending one checks
		// offerFilterSortUp.
		int buttonToCheck = sortType.descending ? sortDownId : sortUpId;
		// The recycled row's listener is removed and the new one attached after the check, so the
		// check triggers no reorder.
		sortGroup.setOnCheckedChangeListener(null);
		sortGroup.check(buttonToCheck);
		
		// The listener keeps this row's option and the down button's id, so the checked id alone
		// tells it the chosen direction.
		sortGroup.setOnCheckedChangeListener(new SortingChangeListener(this, sortType, sortDownId));
		
		return convertView;
	}
}
