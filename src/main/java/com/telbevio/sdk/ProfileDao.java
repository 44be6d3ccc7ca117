/*
 * Keeps one profile row per environment type in the "profile" table, holding the session id, user
 * object and avatar object; reads take the first matching row, and writes either update that row
 * or insert one tagged with envType.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ProfileDao extends BaseDao implements ProfileStore {
    private ProfileDao(SQLiteOpenHelper helper) {
        super(helper);
    }

    /**
     * envType selects the row in every query, using env_type=?, so DAOs built with different types
     * read and write different rows.
     */
    public ProfileDao(SQLiteOpenHelper helper, String envType) {
        this(helper);
        this.envType = envType;
    }

    @Override
    public final String getSessionId() {
        return readColumn("session_id");
    }

    @Override
    public final String getUserObject() {
        return readColumn("user_object");
    }

    /**
     * A new session clears the user and avatar objects in the same write, so values from an
     * earlier session are not kept beside it.
     */
    @Override
    public final void setSessionId(String sessionId) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("user_object", (String) null);
        values.put("avatar_object", (String) null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // When hasRow reports no row, the insert also writes env_type, so later env_type=? queries
        // find the row.
        if (hasRow("profile")) {
            db.update("profile", values, "env_type=?", new String[]{envType});
        } else {
            values.put("env_type", envType);
            db.insert("profile", null, values);
        }
    }

    @Override
    public final void setUserObject(String userObject) {
        writeColumn("user_object", userObject);
    }

    /**
     * Changes only the given column and leaves the other stored values as they are.
     */
    private void writeColumn(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        SQLiteDatabase sqLiteWritableDb = helper.getWritableDatabase();
        if (hasRow("profile")) {
            sqLiteWritableDb.update("profile", values, "env_type=?", new String[]{envType});
        } else {
            values.put("env_type", envType);
            sqLiteWritableDb.insert("profile", null, values);
        }
    }

    /**
     * Returns null when no row matches, when the stored value is null, or when the query throws
     * IllegalStateException.
     */
    private String readColumn(String column) {
        String value = null;
        try {
            Cursor cursor = helper.getReadableDatabase().query("profile", new String[]{column}, "env_type=?", new String[]{envType}, null, null, null);
            if (cursor != null) {
                value = cursor.moveToNext() ? cursor.getString(0) : null;
                cursor.close();
            }
        } catch (IllegalStateException illegalStateException) {
        }
        return value;
    }

    /**
     * Only updates an existing row; when there is no row, nothing is written.
     */
    @Override
    public final void clearSession() {
        ContentValues values = new ContentValues();
        values.put("session_id", (String) null);
        values.put("user_object", (String) null);
        values.put("avatar_object", (String) null);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (hasRow("profile")) {
            db.update("profile", values, "env_type=?", new String[]{envType});
        }
    }

    @Override
    public final String getAvatarObject() {
        return readColumn("avatar_object");
    }

    @Override
    public final void setAvatarObject(String avatarObject) {
        writeColumn("avatar_object", avatarObject);
    }
}
