/*
 * Reads res/values/strings.xml from the zip resource into a map from string name to text.
 */
package com.telbevio.sdk;

import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.util.HashMap;

import org.xml.sax.SAXException;

public final class StringsParser extends ResourceFileReader {

    public StringsParser(ZipResourceFile resource) {
        super(resource);
    }

    public final HashMap<String, String> parseStrings() throws ResourceParseException {
        HashMap<String, String> map = new HashMap<String, String>();
        RootElement root = new RootElement("resources");
        // Only string elements directly under the resources root are read.
        root.getChild("string").setTextElementListener(
                new StringItemListener(this, map));
        try {
            Xml.parse(this.openEntry("res/values/strings.xml"), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (SAXException e) {
            Log.e("StringsParser", e.toString());
        } catch (Exception e) {
            throw new ResourceParseException(e);
        }
        return map;
    }
}
