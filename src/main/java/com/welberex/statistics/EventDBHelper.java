/*
 * Opens the SQLite database that queues unsent analytics events, through one shared helper
 * instance. The Events table holds one row per event: its name, timestamp, params text, session ID
 * and a unique MD5 hash. The save and delete code use that hash as the event's identity.
 */
package com.welberex.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDBHelper extends SQLiteOpenHelper {
	// Database
	private static final int    DB_VERSION = 1;
	private static final String DB_NAME    = "Events.db";

	// Table
	public static final String TABLE_NAME      = "Events";
	public static final String EVENT_NAME_KEY  = "eventName";
	public static final String TIMESTAMP_KEY   = "timestamp";
	public static final String PARAMS_KEY      = "params";
	public static final String SESSION_ID_KEY  = "sessionID";
	public static final String MD5HASH_KEY     = "md5hash";

	/**
	 * volatile makes the double-checked lock in getInstance publish a fully constructed helper to
	 * other threads.
	 */
	private static volatile EventDBHelper instance = null;

	public EventDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Only the first caller's context is used to build the helper; contexts passed later are
	 * ignored.
	 */
	public static EventDBHelper getInstance(Context ctx) {
        if(instance == null) {
            synchronized(EventDBHelper.class) {
                if(instance == null) {
                    instance = new EventDBHelper(ctx);
                }
            }
        }
        return instance;
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE constraint on md5hash also rejects a second row with the same hash at the
		// database level.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ( _id " +
					" INTEGER PRIMARY KEY" + ", " + EVENT_NAME_KEY + " TEXT" +
					"," + TIMESTAMP_KEY + " LONG" + "," + PARAMS_KEY + " TEXT" +
					"," + SESSION_ID_KEY + " TEXT" + "," + MD5HASH_KEY + " TEXT" +
					" UNIQUE" + ");");
	}

	/**
	 * Left empty, so raising DB_VERSION would leave the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
