/*
 * A price sort option that passes 3 and its price strings to SortOption.
 */
package com.telbevio.sdk;

public final class PriceSort extends SortOption {
	public PriceSort(boolean ascending) {
		super(3, "price", "price_asc", "offer_filter_sort_price", ascending);
	}
}
