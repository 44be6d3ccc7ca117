/*
 * Raw Comparator that sorts Category objects through Category.compareWith, that is, by name.
 */
package com.telbevio.sdk;

import java.util.Comparator;

public final class CategoryComparator implements Comparator {

    public CategoryComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        // Any argument that is not a Category fails here with ClassCastException.
        Category ca = (Category)a;
        Category cb = (Category)b;
        return ca.compareWith(cb);
    }
}
