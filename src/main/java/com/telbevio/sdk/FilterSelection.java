/*
 * Holds the chosen sort options, one tag filter and one range filter.
 */
package com.telbevio.sdk;

import java.util.List;

public final class FilterSelection {
	public List<SortOption> sortOptions;
	public Choice tagFilter;
	public Revision rangeFilter;
}
