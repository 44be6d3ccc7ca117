/*
 * Picks the "one" form for exactly 1 and the "other" form for every other count, including 0.
 */
package com.telbevio.sdk;

public final class EnglishPluralForms extends PluralForms {
    private static final long serialVersionUID = 1L;

    @Override
    public final String pluralize(int n) {
        return n == 1 ? this.get("one") : this.get("other");
    }
}
