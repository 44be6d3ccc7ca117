/*
 * ZipFile opened from a path, such as an APK, that gives a stream for a named entry or null when
 * the entry is absent, instead of throwing.
 */
package com.telbevio.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipResourceFile extends ZipFile {
    public ZipResourceFile(String apkPath) throws IOException {
        super(apkPath);
    }

    public final InputStream getEntryStream(String entryName) throws IOException {
    	ZipEntry entry = getEntry(entryName);
    	// The caller closes the returned stream, and closing this ZipFile also closes streams
    	// opened from it.
    	return entry == null ? null : getInputStream(entry);
    }
}
