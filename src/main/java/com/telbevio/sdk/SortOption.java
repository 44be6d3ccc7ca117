/*
 * Holds one sort choice and turns it into the request form {"f": sort key, "d": "asc" or "desc"}.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** A sorting option; serializes to its sort field and direction. */
public abstract class SortOption {

	public final int index;
	public final String titleKey;
	public final String ascKey;
	public boolean ascending;
	public String label;
	private String sortKey;

	/**
	 * A negative index is rejected with IllegalArgumentException before any field is set.
	 */
	public SortOption(int index, String sortKey, String ascKey, String titleKey, boolean ascending) {
		if (index < 0) {
			throw new IllegalArgumentException("index should be non negative");
		}
		this.index = index;
		this.ascKey = ascKey;
		this.titleKey = titleKey;
		this.sortKey = sortKey;
		this.ascending = ascending;
	}

	public final JSONObject toJson() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("f", this.sortKey);
			// For example, sortKey "price" with ascending false gives {"f":"price","d":"desc"}; on
			// a JSONException the error is logged and a possibly partial object is returned.
			jObj.put("d", this.ascending? "asc" : "desc");
		} catch (JSONException e) {
			Log.e("ZRSortingOption", e.toString());
		}
		return jObj;
	}
}
