/*
 * Stores one udid record per environment type in the "udid" table: the udid, two attribution
 * strings and a social update time; reads filter on env_type and use the first row.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UdidDao extends BaseDao implements TableWriter {
    private UdidDao(SQLiteOpenHelper helper) {
        super(helper);
    }

    public UdidDao(SQLiteOpenHelper helper, String envType) {
        this(helper);
        this.envType = envType;
    }

    /**
     * Returns 0 when there is no row or the query throws IllegalStateException.
     */
    @Override
    public final long getSocialUpdateTime() {
        long value = 0L;
        try {
            Cursor cursor = helper.getReadableDatabase().query("udid", new String[]{"social_upd_time"}, "env_type=?", new String[]{envType}, null, null, null);
            if (cursor != null) {
                value = cursor.moveToNext() ? cursor.getLong(0) : 0L;
                cursor.close();
            }
        } catch (IllegalStateException e) {
        }
        return value;
    }

    /**
     * Writes a record built from the udid and two nulls, so every column is replaced with whatever
     * that record holds.
     */
    @Override
    public final void setUdid(String udid) {
        setUdidRecord(new UdidRecord(udid, null, null));
    }

    @Override
    public final UdidRecord getUdidRecord() {
        UdidRecord record = null;
        try {
            Cursor cursor = helper.getReadableDatabase().query("udid", new String[]{"udid", "fb_attr", "ga_attr", "social_upd_time"}, "env_type=?", new String[]{envType}, null, null, null);

            if (cursor != null) {
                record = !cursor.moveToNext() ? null : new UdidRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3));
                cursor.close();
            }
        } catch (IllegalStateException ignored) {
        }

        // Callers never get null: a missing row or a failed query yields a record from the
        // no-argument constructor.
        if (record != null) {
            return record;
        } else {
            return new UdidRecord();
        }
    }

    /**
     * Every write sets all four columns, so fields left null or at their default in the record
     * overwrite the stored values.
     */
    @Override
    public final void setUdidRecord(UdidRecord record) {
        ContentValues values = new ContentValues();

        values.put("udid", record.udid);
        values.put("fb_attr", record.fbAttr);
        values.put("ga_attr", record.gaAttr);
        values.put("social_upd_time", Long.valueOf(record.socialUpdateTime));

        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        // The insert branch adds env_type, so the row matches later env_type=? queries.
        if (hasRow("udid")) {
            writableDatabase.update("udid", values, "env_type=?", new String[]{envType});
        } else {
            values.put("env_type", envType);
            writableDatabase.insert("udid", null, values);
        }
    }
}
