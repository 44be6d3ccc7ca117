/*
 * Picks among "one", "few", "many" and "other" using the last one and last two digits of the
 * count.
 */
package com.telbevio.sdk;

public final class SlavicPluralForms extends PluralForms {
    private static final long serialVersionUID = 1L;

    @Override
    public final String pluralize(int quantity) {
        // 21 gives "one", 22 gives "few", and 0, 11, 12 and 25 give "many". A negative count gives
        // negative remainders, so -3 falls through to "other".
        int lastNumber = quantity % 10;
        int lastTwoNumbers = quantity % 100;
        return lastNumber == 1 && lastTwoNumbers != 11 ?
                get("one") :
                (lastNumber < 2 || lastNumber > 4) || ((lastTwoNumbers >= 12 && lastTwoNumbers <= 14)) ?
                        (lastNumber == 0 || lastNumber >= 5 && lastNumber <= 9) || ((lastTwoNumbers >= 11 && lastTwoNumbers <= 14)) ?
                                get("many") :
                                get("other") :
                        get("few");
    }
}
