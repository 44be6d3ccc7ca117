/*
 * Takes the loaded StringArrayCollection, sorts its CategoryGroup entries and then the items
 * inside each group, and passes the result to PersonalActivity together with the type and state
 * from the OfferInfo given at construction.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Collections;
import java.util.Iterator;

public final class PersonalLoadCallback implements Callback {
	private PersonalActivity activity;
	private final OfferInfo dataSource;
	public PersonalLoadCallback(PersonalActivity activity, OfferInfo dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
	}
	@Override
	public void onResult(Object result) {
		StringArrayCollection data = (StringArrayCollection)result;
		// Collections.sort works in place, so the activity receives the same collection object,
		// now in order.
		Collections.sort(data, new CategoryGroupComparator());
		Iterator<CategoryGroup> it = data.iterator();
		while (it.hasNext()){
			CategoryGroup element = it.next();
			Collections.sort(element.getItems(), new CategoryComparator());
		    }
		PersonalActivity.setCategories(activity, data);
		PersonalActivity.setSelectedType(activity, dataSource.getType());
		
		PersonalActivity.setSelectedState(activity, dataSource.getState());
	}
}
