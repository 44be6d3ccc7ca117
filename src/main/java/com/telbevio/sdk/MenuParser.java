/*
 * Parses a menu XML file from the zip resource into a table of items keyed by id, using Android
 * SAX element listeners.
 */
package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import org.xml.sax.SAXException;

public final class MenuParser extends ResourceFileReader {

    public MenuParser(ZipResourceFile resource) {
        super(resource);
    }

    /**
     * Picks up items placed directly under the root menu element and items inside group elements,
     * but no deeper nesting. Parse errors are logged, and whatever was read before the error is
     * returned, so the result may be partial or empty.
     */
    public final ResourceTable parseMenu(String name) {
        ResourceTable map = new ResourceTable();
        RootElement root = new RootElement("menu");
        MenuItemListener itemListener = new MenuItemListener(this, map);
        Element group = root.getChild("group");
        root.getChild("item").setStartElementListener(itemListener);
        group.getChild("item").setStartElementListener(itemListener);
        try {
            // The name is given without folder or extension, so "main" opens "res/menu/main.xml".
            Xml.parse(this.openEntry("res/menu/" + name + ".xml"), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (SAXException e) {
            Log.e("MenuParser", e.toString());
        } catch (Exception e) {
            Log.e("MenuParser", e.toString());
        }
        return map;
    }
}
