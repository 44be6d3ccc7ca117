/*
 * Base for plural rules that keep each quantity form's text in the map itself, keyed by quantity
 * name.
 */
package com.telbevio.sdk;

import java.util.HashMap;

public abstract class PluralForms extends HashMap<String, String> implements PluralRules {
    private static final long serialVersionUID = 1L;
}
