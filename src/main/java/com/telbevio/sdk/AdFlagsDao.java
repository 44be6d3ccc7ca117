/*
 * Keeps four boolean ad flags as columns of the ad_flags table and serves them through the
 * AdSettings methods. Each setter goes through writeFlag and each getter through readFlag, both
 * using the helper held by BaseDao. If the table has no row, writes change nothing and reads
 * return their defaults: true for the show flag and false for the other three.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdFlagsDao extends BaseDao implements AdSettings {
    public AdFlagsDao(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public final void setShowFlag(boolean showFlag) {
        writeFlag("sh", showFlag);
    }

    @Override
    public final void setBeforeShowFlag(boolean beforeShowFlag) {
        writeFlag("bfsh", beforeShowFlag);
    }

    @Override
    public final void setPrefetchFlag(boolean prefetchFlag) {
        writeFlag("admp", prefetchFlag);
    }

    @Override
    public final void setSkipAdCountFlag(boolean skipAdCountFlag) {
        writeFlag("sadc", skipAdCountFlag);
    }

    @Override
    public final boolean isShowFlag() {
        // This is the only flag whose default is true when no value can be read.
        return readFlag("sh", true);
    }

    @Override
    public final boolean isBeforeShowFlag() {
        return readFlag("bfsh", false);
    }

    @Override
    public final boolean isPrefetchFlag() {
        return readFlag("admp", false);
    }

    @Override
    public final boolean isSkipAdCountFlag() {
        return readFlag("sadc", false);
    }

    /**
     * A null where clause updates every row of ad_flags, so on an empty table nothing is stored.
     */
    private void writeFlag(String column, boolean value) {
        ContentValues values = new ContentValues();
        values.put(column, Boolean.valueOf(value));
        helper.getWritableDatabase().update("ad_flags", values, null, null);
    }

    /**
     * Reads only the first row that is returned, and only the value 1 counts as true. The default
     * is kept when the cursor is null or empty, or when an IllegalStateException is thrown,
     * because that exception is swallowed.
     */
    private boolean readFlag(String column, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            Cursor cursor = helper.getReadableDatabase().query("ad_flags", new String[]{column}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(0) == 1;
                }
                cursor.close();
            }
        } catch (IllegalStateException illegalStateException) {
        }
        return value;
    }
}
