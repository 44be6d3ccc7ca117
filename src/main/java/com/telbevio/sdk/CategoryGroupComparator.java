package com.telbevio.sdk;

import java.util.Comparator;

/**
 * Orders CategoryGroup values by name through compareName.
 */
public final class CategoryGroupComparator implements Comparator {
	/**
	 * Throws ClassCastException for arguments that are not CategoryGroup, since the raw Comparator
	 * accepts any Object.
	 */
	public final int compare(Object category1, Object category2) {
		return ((CategoryGroup) category1).compareName((CategoryGroup) category2);
	}
}
