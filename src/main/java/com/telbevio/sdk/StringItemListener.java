/*
 * Stores the text of each string element under its name attribute. start saves the name and end
 * puts the text, and a repeated name replaces the earlier text.
 */
package com.telbevio.sdk;

import android.sax.TextElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

final class StringItemListener implements TextElementListener {
    private final HashMap map;
    private String name;

    StringItemListener(StringsParser parser, HashMap map) {
        this.map = map;
    }

    @Override
    public final void end(String body) {
        this.map.put(this.name, body);
    }

    @Override
    public final void start(Attributes attributes) {
        this.name = attributes.getValue("name");
    }
}
