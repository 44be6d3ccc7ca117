/*
 * Collects the text of each plural item into the form map currently set as its target, keyed by
 * the item's quantity attribute.
 */
package com.telbevio.sdk;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

final class PluralItemListener implements TextElementListener {
    private PluralForms target;
    private String quantity;

    public PluralItemListener(PluralsParser parser) {
    }

    /**
     * Must be set before any items are read. PluralsStartListener sets it at each plurals element,
     * so items go into that element's map.
     */
    public final void setTarget(PluralForms pluralForms) {
        this.target = pluralForms;
    }

    @Override
    public final void start(Attributes attributes) {
        this.quantity = attributes.getValue("quantity");
    }

    @Override
    public final void end(String body) {
        this.target.put(this.quantity, body);
    }
}
