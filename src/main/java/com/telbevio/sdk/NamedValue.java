/*
 * Simple holder that pairs a name with an integer value.
 */
package com.telbevio.sdk;

final class NamedValue {
    String name;
    int value;

    NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
