package com.telbevio.sdk;

import java.util.Comparator;

/**
 * Orders Category2 values by name through compareName.
 */
public final class CategoryComparator2 implements Comparator {
	public final int compare(Object category1, Object category2) {
		return ((Category2) category1).compareName((Category2) category2);
	}
}
