/*
 * Radio-group listener for one sort option row. When the direction changes, it moves the option to
 * the front of the adapter, stores the new direction, collects the sort ids in their new order and
 * passes them to the activity's filter selection before redrawing.
 */
package com.telbevio.sdk;

import android.widget.RadioGroup;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Слушатель смены направления сортировки
 */
final class SortingChangeListener implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Конструктор
	 */
	SortingChangeListener(OfferSortingAdapter adapter, SortOption item, int downId) {
		this.adapter = adapter;
		this.item = item;
		this.downId = downId;
	}
	private OfferSortingAdapter adapter;
	private final int downId;
	private final SortOption item;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Removing the option and inserting it at 0 puts the most recently changed option first,
		// so it also leads the id sequence.
		adapter.remove(item);
		adapter.insert(item, 0);
		final boolean isDesc = checkedId == downId;
		item.descending = isDesc;
		
		// The array has four slots and the loop writes one id per adapter row, so the adapter must
		// hold at most four options.
		int[] sortingSequence = new int[4];
		for (int j = 0; j< adapter.getCount(); j++) {
			SortOption elem = adapter.getItem(j);
			sortingSequence[j] = elem.sortId;
		}
		
		OfferFilterActivity.getSelection(adapter.activity).selectSort(item, sortingSequence);
		adapter.notifyDataSetChanged();
	}

}
