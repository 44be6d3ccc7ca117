/*
 * ArrayList whose toStringArray calls toString on each element, in list order.
 */
package com.telbevio.sdk;

import java.util.ArrayList;

public final class StringArrayList<T> extends ArrayList<T> implements StringArrayCollection<T> {
    private static final long serialVersionUID = 1L;

    @Override
    public final String[] toStringArray() {
        String[] result = new String[size()];
        for (int i = 0; i < result.length; i++) {
            // A null element throws NullPointerException; an empty list gives an empty array.
            result[i] = get(i).toString();
        }
        return result;
    }

}
