package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
* Callback that stores categories fetched from server
* and then notifies callback with the sync result.
*
*/
final class CategoriesSyncCallback implements RequestCallback {

    private FilterDao dao;

    private final Callback callback;
    
    CategoriesSyncCallback(final FilterDao dao, final Callback callback) {
        this.dao = dao;
		this.callback = callback;
    }

	/**
	 * Stores received categories if the table is still empty.
	 * Notifies callback, when categories are synced.
	 *
	 * @param response  server response
	 */
    @Override
    public final void onSuccess(final BaseResponse response) {
    	CategoriesResponse csResponse = (CategoriesResponse) response;
        //categories
        ArrayList<Choice> items = csResponse.getCategories();
        FilterDao filterDao = this.dao;
        // Categories are written only into an empty table, so stored row ids stay stable for the
        // saved selection.
        if (items != null && !filterDao.tableHasRows("filter_categories")) {
            SQLiteDatabase db = filterDao.database.getWritableDatabase();
            for (NamedItem namedObject : items) {
	            ContentValues values = new ContentValues();
	            values.put("category_id", Integer.valueOf(namedObject.id));
	            values.put("category_name", namedObject.name);
	            db.insertWithOnConflict("filter_categories", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        // Success is reported even when the response held no categories, which leaves the table
        // empty and causes a reload next time.
        callback.onResult(Boolean.TRUE);
    }

    @Override
    public final void onFailure(final BaseResponse response) {
    	callback.onResult(Boolean.FALSE);
    }
    
}
