/*
 * A newness sort option that passes 0 and its newness strings to SortOption.
 */
package com.telbevio.sdk;

public final class NewnessSort extends SortOption {
	public NewnessSort(boolean ascending) {
		super(0, "new", "newness_asc", "offer_filter_sort_newness", ascending);
	}
}
