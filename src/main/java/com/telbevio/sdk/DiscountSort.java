/*
 * A discount sort option that passes 2 and its discount strings to SortOption.
 */
package com.telbevio.sdk;

public final class DiscountSort extends SortOption {
	public DiscountSort(boolean ascending) {
		super(2, "discount", "discount_asc", "offer_filter_sort_discount", ascending);
	}
}
