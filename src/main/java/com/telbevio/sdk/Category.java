/*
 * Represents a category read from JSON with the keys "ci" and "cn", and ordered by its name.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Category {
    public static final Category NONE = new Category(0, "---");
    @SerializedName("ci")
    int code = 0;
    @SerializedName("cn")
    String name;

    private Category(int code, String name) {
        this.name = name;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * Orders by name only, using String.compareTo, so equal names compare as 0 whatever their
     * codes. A null name on either side throws NullPointerException.
     */
    public final int compareWith(Category other) {
        return this.name.compareTo(other.name);
    }
}
