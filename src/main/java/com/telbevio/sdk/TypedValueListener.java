package com.telbevio.sdk;

import android.sax.TextElementListener;
import android.util.TypedValue;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Element handler that stores the element's text, parsed into a {@link TypedValue}, under its "name" attribute.
 */
final class TypedValueListener implements TextElementListener {
    /**
     * Converts each element's text into a TypedValue; both the converter and the target map come
     * from the caller.
     */
    private DimenResourceParser resolver;
    private String name;
    private final HashMap map;

    TypedValueListener(DimenResourceParser resolver, HashMap map) {
        this.resolver = resolver;
        this.map = map;
    }

    /**
     * Uses the name captured by the matching start(); an element without a "name" attribute is
     * stored under a null key.
     */
    @Override
    public final void end(String body) {
        TypedValue typedValue = this.resolver.parseDimenValue(body);
        this.map.put(this.name, typedValue);
    }

    @Override
    public final void start(Attributes attributes) {
        this.name = attributes.getValue("name");
    }
}
