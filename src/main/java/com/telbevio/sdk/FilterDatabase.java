/*
 * Single SQLite helper for the SDK: it creates the filter, profile, ad flag and udid tables and
 * hands out the objects that read and write them. obtainStore returns one shared instance, so the
 * FilterDao, the AdFlagsDao and the per-table DAOs all work through the same helper. loadFilters
 * answers at once with the stored FilterDao when all four filter tables hold rows. Otherwise it
 * starts a two-request chain (brands, offers and locations first, then categories) that ends by
 * handing the callback the FilterDao, or null on failure. Any version change drops every table and
 * recreates it.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DB that stores filter data.
 *
 */
public final class FilterDatabase extends SQLiteOpenHelper implements FilterStore {

    /**
     * Version of database.
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Database name.
     */
    private static final String DATABASE_NAME = "zee.db";

    /**
     * Set once under lock by getInstance and never cleared.
     */
    private static FilterDatabase instance;
    
    private static Object lock = new Object();
    
    /**
     * Built from this helper during construction; loadFilters returns it, and the sync callbacks
     * write through it.
     */
    FilterDao filterDao = new FilterDao(this);
    
    private AdFlagsDao flagsDao = new AdFlagsDao(this);

    /**
     * Creates an instance of FilterDatabase.
     *
     * @param context context to use
     */
    private FilterDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static FilterDatabase getInstance(final Context context) {
        synchronized (lock) {
            // The first caller's context is kept for as long as the static instance lives; later
            // contexts are ignored.
            if (instance == null) {
                instance = new FilterDatabase(context);
            }
            return instance;
        }
    }

    /**
     * Returns the shared filter store.
     * 
     * @param context context
     * @return filter store interface
     */
    public static FilterStore obtainStore(final Context context) {
        return getInstance(context);
    }

    /**
     * Creates necessary tables.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        //brands
    	db.execSQL("CREATE TABLE IF NOT EXISTS " + "filter_brands" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "brand_id" + " INTEGER,"
            + "brand_name" + " TEXT NOT NULL,"
            + "brand_is_selected" + " INTEGER"
            + ");");
        //offers
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "filter_offers" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "offer_id" + " INTEGER,"
            + "offer_name" + " TEXT NOT NULL,"
            + "offer_is_selected" + " INTEGER"
            + ");");
        //locations
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "filter_locations" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "location_id" + " INTEGER,"
            + "location_type" + " INTEGER,"
            + "location_name" + " TEXT NOT NULL"
            + ");");
        //categories
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "filter_categories" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "category_id" + " INTEGER,"
            + "category_name" + " TEXT NOT NULL"
            + ");");
        //settings
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "filter_selected" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "category_id" + " INTEGER,"
            + "location_id" + " INTEGER,"
            + "newness_asc" + " INTEGER,"
            + "popularity_asc" + " INTEGER,"
            + "discount_asc" + " INTEGER,"
            + "price_asc" + " INTEGER,"
            + "sorting_sequence" + " TEXT"
            + ");");
        //fill with default values
        ContentValues settings = new ContentValues();
        // -1 matches no assigned row id, so getSelectedFilters returns no category or location
        // until one is selected.
        settings.put("category_id", Integer.valueOf(-1));
        settings.put("location_id", Integer.valueOf(-1));
        settings.put("newness_asc", Integer.valueOf(0));
        settings.put("popularity_asc", Integer.valueOf(0));
        settings.put("discount_asc", Integer.valueOf(0));
        settings.put("price_asc", Integer.valueOf(0));
        // "0123" lists the four sort options in their fixed order: newness, popularity, discount,
        // price.
        settings.put("sorting_sequence", "0123");
        // This is the only row of filter_selected, and FilterDao updates it without a WHERE
        // clause.
        db.insert("filter_selected", null, settings);
        //create user table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "profile" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "env_type" + " TEXT,"
            + "session_id" + " TEXT,"
            + "user_object" + " TEXT,"
            + "avatar_object" + " TEXT,"
            + "game_mode" + " INTEGER"
            + ");");
        //ad flags table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "ad_flags" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "sh" + " INTEGER,"
            + "bfsh" + " INTEGER,"
            + "admp" + " INTEGER,"
            + "sadc" + " INTEGER"
            + ");");
        //fill with default values
        ContentValues flags = new ContentValues();
        flags.put("sh", Integer.valueOf(1));
        flags.put("bfsh", Integer.valueOf(0));
        flags.put("admp", Integer.valueOf(0));
        flags.put("sadc", Integer.valueOf(0));
        // ad_flags likewise gets a single seeded row.
        db.insert("ad_flags", null, flags);
        //create udids table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "udid" + " ("
            + "id" + " INTEGER PRIMARY KEY,"
            + "social_upd_time" + " INTEGER,"
            + "env_type" + " TEXT,"
            + "udid" + " TEXT,"
            + "fb_attr" + " TEXT,"
            + "ga_attr" + " TEXT"
            + ");");
    }

    /**
     * Upgrades database.
     *
     * @param db         writable database
     * @param oldversion current version
     * @param newVersion new version
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldversion,
                                final int newVersion) {
        // The drops run in one transaction so they take effect together. The version numbers are
        // not consulted, and every table is dropped whatever the old version was.
        db.beginTransaction();
        try {
            //first drop old versions of tables
            db.execSQL("DROP TABLE IF EXISTS filter_brands");
            db.execSQL("DROP TABLE IF EXISTS filter_offers");
            db.execSQL("DROP TABLE IF EXISTS filter_locations");
            db.execSQL("DROP TABLE IF EXISTS filter_categories");
            db.execSQL("DROP TABLE IF EXISTS filter_selected");
            //user table
            db.execSQL("DROP TABLE IF EXISTS profile");
        	//flags
            db.execSQL("DROP TABLE IF EXISTS ad_flags");
            //udids
            db.execSQL("DROP TABLE IF EXISTS udid");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        //create empty tables
        onCreate(db);
    }
    
    /**
     * Loads filter data from database if exists.
     * If it doesn't, contacts the server.
     * @param callback callback to receive data source
     */
    @Override
    public final void loadFilters(final Callback<FilterDataSource> callback) {
        // All four tables are checked, and one empty table is enough to start a full sync. The
        // sync callbacks then fill only the tables that are still empty.
        boolean dbEmptyBrands = !tableHasRows("filter_brands");
        boolean dbEmptyOffers = !tableHasRows("filter_offers");
        boolean dbEmptyLocations = !tableHasRows("filter_locations");
        boolean dbEmptyCategories = !tableHasRows("filter_categories");
        if (dbEmptyBrands || dbEmptyOffers || dbEmptyLocations || dbEmptyCategories) {
        	// Wraps the caller's callback so that, once the first request succeeds, the categories
        	// request is dispatched next.
        	FilterLoadCallback loadCallback = new FilterLoadCallback(this, callback);
        	//fill brands, offers and locations first
        	OfferFilterRequest request = new OfferFilterRequest();
	    	request.addListener(new BrandsSyncCallback(filterDao, loadCallback));
	    	RequestManager.getInstance().dispatch(request);
        } else {
            //filter data exists!
            callback.onResult(filterDao);
        }
    }
    
    /**
     * Checks table for having rows.
     * @param tableName table name.
     * @return true, if has rows, false otherwise.
     */
    private boolean tableHasRows(final String tableName) {
        // Same check as FilterDao.tableHasRows: it counts id over the table and also returns false
        // when no cursor is returned.
        boolean result = false;
        Cursor cursor = this.getReadableDatabase().query(tableName,
                new String[]{"count(id)"}, null, null, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            result = (cursor.getInt(0) > 0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

	@Override
    public final ProfileStore tableReader(final String tableName) {
        // Each call makes a new ProfileDao over this helper for the named table.
        return new ProfileDao(this, tableName);
    }

	@Override
    public final AdSettings getFlagsDao() {
	    // Unlike the table readers and writers, the same AdFlagsDao is returned on every call.
	    return flagsDao;
    }

	@Override
    public final TableWriter tableWriter(final String tableName) {
		// Each call makes a new UdidDao bound to the named table.
		return new UdidDao(this, tableName);
    }
    
}
