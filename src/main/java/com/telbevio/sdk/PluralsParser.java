/*
 * Reads res/values/plurals.xml from the zip resource into a map from plural name to rule object,
 * with each rule holding its own quantity texts.
 */
package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xml.sax.SAXException;

public final class PluralsParser extends ResourceFileReader {
    /**
     * Selects the form class for every entry. The value 2 picks Slavic forms, and any other value
     * picks English forms.
     */
    int pluralRule;

    public PluralsParser(ZipResourceFile zipResourceFile, int pluralRule) {
        super(zipResourceFile);
        this.pluralRule = pluralRule;
    }

    public final HashMap<String, PluralRules> parsePlurals() throws ResourceParseException {
        HashMap<String, PluralRules> map = new HashMap<String, PluralRules>();
        RootElement root = new RootElement("resources");
        Element plurals = root.getChild("plurals");
        Element item = plurals.getChild("item");
        PluralItemListener itemListener = new PluralItemListener(this);
        // The start listener creates a fresh form map for each plurals element and points the
        // shared item listener at it. Both listeners must be wired before parsing starts.
        plurals.setStartElementListener(new PluralsStartListener(this, map, itemListener));
        item.setTextElementListener(itemListener);
        InputStream entryStream = null;
        try {
            entryStream = this.openEntry("res/values/plurals.xml");
            Xml.parse(entryStream, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (SAXException e) {
            Log.e("PluralsParser", e.toString());
        } catch (Exception e) {
            throw new ResourceParseException(e);
        } finally {
            // Runs whether parsing succeeded or failed.
            SdkUtils.closeQuietly(entryStream);
        }
        return map;
    }
}
