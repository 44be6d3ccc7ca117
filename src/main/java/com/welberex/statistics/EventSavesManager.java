/*
 * Persists analytics events in the EventDBHelper database so they can be sent later. The public
 * load, save and remove calls each hand their work to a shared cached thread pool and return at
 * once. Load delivers its list through EventsLoadingListener on that pool thread. Saves are
 * deduplicated by MD5 hash and capped at 1000 rows, and removal deletes by the same hash, so an
 * event's hash must stay the same between saving and removing. Because tasks run on separate
 * threads, calls made in order are not guaranteed to reach the database in that order.
 */
package com.welberex.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSavesManager{
	/**
	 * Once the table holds this many rows, further saves are dropped until successful sends remove
	 * rows.
	 */
	private final static int MAX_EVENT_SAVES_AMOUNT = 1000;
	private final static String TAG = "WelberexStatEventSavesManager";
	
	private static final Executor multipleThreadExecutor = Executors.newCachedThreadPool();
	public interface EventsLoadingListener {
		public void onEventsLoaded(ArrayList<Event> events);
	}
	
	public static void loadEvents(Context context, EventsLoadingListener listener){
		loadEventsFromDB(context, listener);
	}
	
	public static void saveEvent(Context context, Event event){
		saveEventToDB(context, event);
	}
	
	public static void removeEvent(Context context, Event event){
		removeEventFromDB(context, event);
	}
	
	private static void loadEventsFromDB(final Context context, final EventsLoadingListener listener){
		multipleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The listener runs on a pool thread, not on the caller's thread.
				listener.onEventsLoaded(readEventsFromDB(context));
			}
		});
	}
	
	private static void saveEventToDB(final Context context, final Event event){	
		multipleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				writeEventToDB(context, event);
			}
		});	
	}
	
	private static void removeEventFromDB(final Context context, final Event event){
		multipleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				deleteEventFromDB(context, event);
			}
		});	
	}
	
	private static ArrayList<Event> readEventsFromDB(Context context) {
		ArrayList<Event> eventsList = new ArrayList<Event>();
		SQLiteDatabase db = EventDBHelper.getInstance(context).getReadableDatabase();	  
	  
		// Oldest events come first in the returned list.
		String orderBy = EventDBHelper.TIMESTAMP_KEY + " ASC";
		Cursor c = db.query(EventDBHelper.TABLE_NAME, null, null, null, null, null, orderBy);
		
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			try {
				// Params were stored as a JSON object string; a row whose text does not parse is
				// skipped but stays in the table.
				JSONObject jObj = new JSONObject(c.getString(c.getColumnIndex(EventDBHelper.PARAMS_KEY)));
	    	  
				HashMap <String, String> map = new HashMap<String, String>();
				Iterator<?> jObjIterator = jObj.keys();
				while (jObjIterator.hasNext()) {
					String key = (String) jObjIterator.next();
					// Values come back as strings via toString, so a nested JSON value becomes its
					// JSON text.
					map.put(key, jObj.get(key).toString());
				}
	    		Event event = new Event(c.getString(c.getColumnIndex(EventDBHelper.EVENT_NAME_KEY)),
	    				c.getLong(c.getColumnIndex(EventDBHelper.TIMESTAMP_KEY)),
	    				c.getString(c.getColumnIndex(EventDBHelper.SESSION_ID_KEY)),
	    				map);
				// The stored hash is reattached so a later remove matches this row even if the
				// rebuilt params would hash differently.
				event.setMd5Hash(c.getString(c.getColumnIndex(EventDBHelper.MD5HASH_KEY)));
	    		eventsList.add(event);	
			} catch (JSONException e){
				Log.w(TAG, "Could not parse event from DataBase, skipping");
			}
		}
		c.close();
		return eventsList;
	}
	
	private static void writeEventToDB(Context context, Event event) {
		SQLiteDatabase db = EventDBHelper.getInstance(context).getWritableDatabase();
		
		// Re-saving an event already in the table, such as one whose resend failed, inserts
		// nothing.
		if (!eventExistsInDB(event, db)) {
			// With 999 rows the insert proceeds and makes 1000; at 1000 the event is logged and
			// dropped.
			if (getTableRowsCount(db, EventDBHelper.TABLE_NAME) < MAX_EVENT_SAVES_AMOUNT) {
              ContentValues cv = new ContentValues();
              cv.put(EventDBHelper.EVENT_NAME_KEY, event.getName());
              cv.put(EventDBHelper.TIMESTAMP_KEY, event.getTimeStamp());
              cv.put(EventDBHelper.SESSION_ID_KEY, event.getSessionID());
              cv.put(EventDBHelper.PARAMS_KEY, new JSONObject(event.getParams()).toString());
              cv.put(EventDBHelper.MD5HASH_KEY, event.getMd5Hash());
              db.insert(EventDBHelper.TABLE_NAME, null, cv);
            }
			else {
              Log.w(TAG, "Exceeded max event saves amount, this one and all subsequent events will be ignored");
            }
		}	
	}
	
	private static void deleteEventFromDB(Context context, Event event) {
		SQLiteDatabase db = EventDBHelper.getInstance(context).getWritableDatabase();
		// Deletes every row whose md5hash equals the event's hash; an event with no stored row
		// changes nothing.
		db.delete(EventDBHelper.TABLE_NAME, EventDBHelper.MD5HASH_KEY + " = \"" + event.getMd5Hash() + "\"", null);	
	}
	
	private static int getTableRowsCount(SQLiteDatabase db, String tableName){
		Cursor countCursor = db.rawQuery("SELECT COUNT(*) FROM " + EventDBHelper.TABLE_NAME, null);
		countCursor.moveToFirst();
		// COUNT(*) yields exactly one row, so column 0 of the first row holds the total.
		int count = countCursor.getInt(0);
		countCursor.close();
		return count;
	}
	
	private static boolean eventExistsInDB(Event event, SQLiteDatabase db){

		Cursor cur = db.query(
				EventDBHelper.TABLE_NAME, null, 
				EventDBHelper.MD5HASH_KEY + " = \"" + event.getMd5Hash() + "\"", 
				null, null, null, null);
		// Only whether a match exists matters; the matching rows are never read.
		if (cur.getCount() != 0) {
			cur.close();
			return true;
		}
		cur.close();
		return false;
	}

}
