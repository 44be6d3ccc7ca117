/*
 * Chooses the text form that fits a given count.
 */
package com.telbevio.sdk;

public interface PluralRules {
    String pluralize(int quantity);
}
