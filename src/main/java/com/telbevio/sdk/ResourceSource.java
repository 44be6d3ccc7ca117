/*
 * Resource lookup keyed by string ids instead of integer ids, giving text, typed values, entry
 * tables or raw file streams.
 */
package com.telbevio.sdk;

import android.util.TypedValue;

import java.io.InputStream;

public interface ResourceSource {
    String getString(String id);
    String getFormattedString(String id, int argCount);
    /**
     * Fills the caller's TypedValue instead of returning one.
     */
    void getValue(String id, TypedValue typedValue);
    InputStream openStream(String fileName);
    CharSequence getText(String id);
    ResourceTable getEntries(String entry);
}
