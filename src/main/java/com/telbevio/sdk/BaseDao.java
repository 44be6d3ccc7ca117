/*
 * A base for data-access classes that shares one SQLiteOpenHelper and an environment type used to
 * filter row lookups.
 */
package com.telbevio.sdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao {
    public String envType;
    public SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Counts the rows in tableName whose env_type equals envType. A null or empty cursor gives
     * false. envType is read on each call, so it is assigned before calling.
     */
    public final boolean hasRow(String tableName) {
        Cursor result = helper.getReadableDatabase().query(tableName, new String[]{"count(id)"}, "env_type=?", new String[]{envType}, null, null, null);

        boolean found = false;
        if (result != null) {
            found = result.moveToNext() && result.getInt(0) > 0;
            result.close();
        }
        return found;
    }
}
