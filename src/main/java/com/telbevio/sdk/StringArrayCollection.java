/*
 * A List that can also give its elements as a String array.
 */
package com.telbevio.sdk;

import java.util.List;

public interface StringArrayCollection<T> extends List<T> {
    String[] toStringArray();
}
