/*
 * Handles the server response to the brands, offers and locations request that
 * FilterDatabase.loadFilters dispatches, as the first step of the filter sync. onSuccess copies
 * each received list into its filter table through the shared FilterDao's database, then reports
 * TRUE to the given callback. In loadFilters that callback is a FilterLoadCallback, which goes on
 * to fetch categories. onFailure reports FALSE, so the chain ends there.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

/**
* Callback that stores brands, offers and locations fetched from server
* and then notifies callback with the sync result.
*
*/
final class BrandsSyncCallback implements RequestCallback {

    private FilterDao dao;

    private final Callback callback;
    
    BrandsSyncCallback(final FilterDao dao, final Callback callback) {
        this.dao = dao;
		this.callback = callback;
    }

	/**
	 * Stores received records into tables that are still empty.
	 * Notifies callback, when brands, offers and locations are synced.
	 *
	 * @param response  server response
	 */
    @Override
    public final void onSuccess(final BaseResponse response) {
    	FilterResponse filterResponse = (FilterResponse) response;
        FilterDao filterDao = dao;
        //brands
        ArrayList<?> items = filterResponse.getBrands();
        // A list is written only when its table has no rows yet, so stored data is never replaced
        // or extended. A null list leaves the table untouched.
        if (items != null && !filterDao.tableHasRows("filter_brands")) {
            SQLiteDatabase db = filterDao.database.getWritableDatabase();
            Iterator<?> i = items.iterator();
            while (i.hasNext()) {
	            NamedItem namedObject = (NamedItem) i.next();
	            ContentValues values = new ContentValues();
	            values.put("brand_id", Integer.valueOf(namedObject.id));
	            values.put("brand_name", namedObject.name);
	            // New brands start unselected; setBrandSelected later sets this flag to 1 or back
	            // to 0.
	            values.put("brand_is_selected", Integer.valueOf(0));
	            // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped instead of
	            // making the insert fail.
	            db.insertWithOnConflict("filter_brands", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        //offers
        items = filterResponse.getOffers();
        if (items != null && !filterDao.tableHasRows("filter_offers")) {
            SQLiteDatabase db = filterDao.database.getWritableDatabase();
            Iterator<?> i = items.iterator();
            while (i.hasNext()) {
            	NamedItem namedObject = (NamedItem) i.next();
	            ContentValues values = new ContentValues();
	            values.put("offer_id", Integer.valueOf(namedObject.id));
	            values.put("offer_name", namedObject.name);
	            values.put("offer_is_selected", Integer.valueOf(0));
	            db.insertWithOnConflict("filter_offers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        //locations
        items = filterResponse.getLocations();
        if (items != null && !filterDao.tableHasRows("filter_locations")) {
            SQLiteDatabase db = filterDao.database.getWritableDatabase();
            Iterator<?> i = items.iterator();
            while (i.hasNext()) {
            	// Location items are cast to Revision rather than NamedItem, and their revision
            	// number is stored in the location_type column.
            	Revision loc = (Revision) i.next();
            	ContentValues values = new ContentValues();
            	values.put("location_id", Integer.valueOf(loc.id));
            	values.put("location_name", loc.name);
            	values.put("location_type", Integer.valueOf(loc.getRevision()));
            	db.insertWithOnConflict("filter_locations", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
		// TRUE is reported even when a list was null or its table already held rows, so the next
		// sync step runs in those cases too.
		callback.onResult(Boolean.TRUE);
    }

    @Override
    public final void onFailure(final BaseResponse response) {
    	callback.onResult(Boolean.FALSE);
    }
    
}
