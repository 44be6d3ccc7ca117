/*
 * A popularity sort option that passes 1 and its popularity strings to SortOption.
 */
package com.telbevio.sdk;

public final class PopularitySort extends SortOption {
	public PopularitySort(boolean ascending) {
		super(1, "popular", "popularity_asc", "offer_filter_sort_popularity", ascending);
	}
}
