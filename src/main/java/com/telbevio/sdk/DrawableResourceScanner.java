/*
 * Scans a zip resource file for drawable entries and records their base names into six maps, one
 * per drawable folder. Each map's language field is set to its folder prefix, and each zip entry
 * goes only into the first map whose prefix matches.
 */
package com.telbevio.sdk;

import java.util.Enumeration;
import java.util.zip.ZipEntry;

public final class DrawableResourceScanner extends ResourceFileReader {
    private Enumeration<? extends ZipEntry> entries;

    public DrawableResourceScanner(ZipResourceFile zipResourceFile) {
        super(zipResourceFile);
        // The enumeration is taken once, at construction, so collectDrawables consumes it and a
        // second call finds no entries left.
        this.entries = zipResourceFile.entries();
    }

    public final void collectDrawables(TranslationMap drawable, TranslationMap xhdpi, TranslationMap hdpi, TranslationMap mdpi, TranslationMap ldpi, TranslationMap nodpi) {
        drawable.language = "res/drawable/";
        xhdpi.language = "res/drawable-xhdpi/";
        hdpi.language = "res/drawable-hdpi/";
        mdpi.language = "res/drawable-mdpi/";
        ldpi.language = "res/drawable-ldpi/";
        nodpi.language = "res/drawable-nodpi/";
        // Every prefix ends in "/", so "res/drawable/" does not match
        // "res/drawable-hdpi/icon.png". The break after a match keeps each entry in a single map.
        TranslationMap[] translations = { drawable, xhdpi, hdpi, mdpi, ldpi, nodpi};
        while (this.entries.hasMoreElements()) {
            ZipEntry entry = this.entries.nextElement();
            for (TranslationMap tm : translations) {
                if (!entry.getName().startsWith(tm.language)) {
                    continue;
                }
                String name;
                String filename = entry.getName();
                int lastSlash = filename.lastIndexOf('/');
                filename = filename.substring(lastSlash + 1);
                // Cuts at the first dot, so "icon.9.png" gives "icon". A file name without a dot
                // is skipped.
                int extInd = filename.indexOf('.');
                if (extInd >= 0) {
                    name = filename.substring(0, extInd);
                    tm.put(name, new TranslationEntry());
                }
                break;
            }
        }
    }
}
