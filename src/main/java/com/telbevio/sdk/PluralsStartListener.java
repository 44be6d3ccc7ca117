/*
 * Runs at the start of each plurals element. It creates a form map matching the parser's plural
 * rule, stores it under the element's name, and makes it the target of the item listener that
 * fills it.
 */
package com.telbevio.sdk;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

final class PluralsStartListener implements StartElementListener {
    private PluralsParser parser;
    private final HashMap map;
    private final PluralItemListener itemListener;

    PluralsStartListener(PluralsParser parser, HashMap map, PluralItemListener itemListener) {
        this.parser = parser;
        this.map = map;
        this.itemListener = itemListener;
    }

    @Override
    public final void start(Attributes attributes) {
        String name = attributes.getValue("name");
        PluralForms pluralForms;
        switch (this.parser.pluralRule) {
            case 2:
                pluralForms = new SlavicPluralForms();
                break;
            default:
                pluralForms = new EnglishPluralForms();
                break;
        }
        // A repeated name replaces the earlier entry in the HashMap.
        this.map.put(name, pluralForms);
        this.itemListener.setTarget(pluralForms);
    }

}
