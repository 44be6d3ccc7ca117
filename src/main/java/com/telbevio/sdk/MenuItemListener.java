/*
 * Handles each menu item element during parsing. It reads the id, title and icon attributes, keeps
 * only the text after the first slash of each, and stores the title as the entry name and the icon
 * as its value, keyed by id.
 */
package com.telbevio.sdk;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class MenuItemListener implements StartElementListener {
    private MenuParser parser;
    private ResourceTable menu;

    public MenuItemListener(MenuParser parser, ResourceTable menu) {
        this.parser = parser;
        this.menu = menu;
    }

    @Override
    public final void start(Attributes attributes) {
        String id;

        ResourceEntry entry = new ResourceEntry();
        id = attributes.getValue("id");
        if (id != null) {
            // indexOf returns -1 when there is no slash, so the whole value is kept. For example,
            // "@+id/save" becomes "save".
            id = id.substring(id.indexOf('/') + 1);
        }
        String caption = attributes.getValue("title");
        if (caption != null) {
            caption = caption.substring(caption.indexOf('/') + 1);
        }
        entry.name = caption;
        String icon = attributes.getValue("icon");
        if (icon != null) {
            icon = icon.substring(icon.indexOf('/') + 1);
        }
        entry.value = icon;
        this.menu.put(id, entry);
    }
}
