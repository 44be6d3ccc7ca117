/*
 * Reads and writes the filter tables created by FilterDatabase through that helper's connection.
 * Brand and offer lists come back either whole or filtered on their is_selected flag, and
 * setBrandSelected and setOfferSelected update that flag per server id. The chosen category,
 * location and sort order live in the single filter_selected row that FilterDatabase.onCreate
 * seeds. selectCategory and selectLocation store the local row id of the chosen record there, and
 * getSelectedFilters reads those ids back to rebuild the chosen objects. tableHasRows lets the
 * sync callbacks skip tables that already hold data.
 */
package com.telbevio.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Database provider for filter data.
 */
public final class FilterDao implements FilterDataSource {

	/**
	 * Shared helper; every method asks it for the database on each call and keeps no connection or
	 * cursor between calls.
	 */
	final FilterDatabase database;

	public FilterDao(FilterDatabase database) {
	    this.database = database;
    }

	/**
	 * Returns all stored brands.
	 *
	 * @return brands
	 */
	@Override
	public final ArrayList<IdentifiedName> getBrands() {
		// Both brand getters share queryBrands; false means no selection filter is applied.
		return queryBrands(false);
	}

	@Override
	public final ArrayList<IdentifiedName> getSelectedBrands() {
		return queryBrands(true);
	}

	@Override
	public final ArrayList<Tag> getOffers() {
		return queryOffers(false);
	}

	@Override
	public final ArrayList<Tag> getSelectedOffers() {
		return queryOffers(true);
	}

	
	@Override
	public final ArrayList<Revision> getLocations() {
		ArrayList<Revision> items = new ArrayList<Revision>();
		// Ordered by server id, then by location_type, so entries sharing a location_id come out
		// grouped, with their types ascending.
		Cursor cursor = this.database.getReadableDatabase().query("filter_locations",
                		new String[] {"location_id", "location_name", "location_type"},
                		null, null, null, null, "location_id,location_type");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Revision loc = new Revision();
				loc.id = cursor.getInt(0);
				loc.name = cursor.getString(1);
				loc.setRevision(cursor.getInt(2));
				items.add(loc);
			}
			cursor.close();
		}
		return items;
	}

	@Override
	public final ArrayList<Choice> getCategories() {
		ArrayList<Choice> items = new ArrayList<Choice>();
		Cursor cursor = this.database.getReadableDatabase().query("filter_categories",
                		new String[] {"category_id", "category_name"},
                		null, null, null, null, "category_id");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Choice cat = new Choice(cursor.getInt(0), cursor.getString(1));
				items.add(cat);
			}
			cursor.close();
		}
		return items;
	}

	@Override
	public final FilterSelection getSelectedFilters() {
		FilterSelection selection = new FilterSelection();
		Cursor cursor = this.database.getReadableDatabase().query("filter_selected",
				new String[]{"newness_asc", "popularity_asc", "discount_asc", "price_asc",
						"category_id", "location_id", "sorting_sequence"},
				null, null, null, null, null);
		// Only the first row of filter_selected is read. onCreate inserts exactly one and nothing
		// in this class adds more; if the table is empty, the selection keeps its constructed
		// defaults.
		if (cursor != null) {
			if (cursor.moveToNext()) {
				//fetch category
				int categoryId = cursor.getInt(4);
				Choice category = null;
				// The stored category id is the local row id written by selectCategory, so the
				// lookup matches on id, not on category_id. The default -1 matches no row and
				// leaves category null.
				Cursor categoryCursor = this.database.getReadableDatabase().query("filter_categories",
						new String[]{"category_id", "category_name"},
						"id=?", new String[]{String.valueOf(categoryId)}, null, null, null);
				if (categoryCursor != null) {
					if (categoryCursor.moveToNext()) {
						category = new Choice(categoryCursor.getInt(0), categoryCursor.getString(1));
					}
					categoryCursor.close();
				}
				selection.category = category;
				//fetch location
				int locationId = cursor.getInt(5);
				Revision location = null;
				Cursor locationCursor = this.database.getReadableDatabase().query("filter_locations",
						new String[] {"location_id", "location_name", "location_type"},
						"id=?", new String[]{String.valueOf(locationId)}, null, null, null);
				if (locationCursor != null) {
					if (locationCursor.moveToNext()) {
						Revision loc = new Revision();
						loc.id = locationCursor.getInt(0);
						loc.name = locationCursor.getString(1);
						loc.setRevision(locationCursor.getInt(2));
						location = loc;
					}
					locationCursor.close();
				}
				selection.location = location;
				//find sort products
				String sorting = cursor.getString(6);
				// sorting_sequence must hold at least four digits, each in 0..3. The digit at
				// position i picks which of the four options below ends up at position i.
				char[] sortingDigits = sorting.toCharArray();
				int i = 0;
				ArrayList<SortOption> products = new ArrayList<SortOption>(4);
				// The four options are always built in this fixed order: newness, popularity,
				// discount, price. Each is flagged ascending when its column holds 1.
				products.add(new NewnessSort(cursor.getInt(0) == 1));
				products.add(new PopularitySort(cursor.getInt(1) == 1));
				products.add(new DiscountSort(cursor.getInt(2) == 1));
				products.add(new PriceSort(cursor.getInt(3) == 1));
				//lets construct the list in a proper order
				ArrayList<SortOption> orderedProducts = new ArrayList<SortOption>(4);
				for (i = 0; i < 4; i++) {
					// Subtracting 48 turns the digit character into its number. For example,
					// "2013" yields discount, newness, popularity, price, while the default "0123"
					// keeps the fixed order.
					int j = sortingDigits[i] - 48; //ascii table shift
					SortOption product = products.get(j);
					orderedProducts.add(i, product);
				}
				selection.sortOrder = orderedProducts;
			}
			cursor.close();
		}
		return selection;
	}

	@Override
	public final void setBrandSelected(final IdentifiedName brand, final boolean selected) {
		SQLiteDatabase db = this.database.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("brand_is_selected", Integer.valueOf(selected ? 1 : 0));
		// Every row with this server id is updated, so duplicate brand rows share the flag.
		db.update("filter_brands", values, "brand_id=?",
				new String[]{String.valueOf(brand.id)});
	}

	@Override
	public final void setOfferSelected(final Tag offer, final boolean selected) {
		SQLiteDatabase db = this.database.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("offer_is_selected", Integer.valueOf(selected ? 1 : 0));
		db.update("filter_offers", values, "offer_id=?",
				new String[]{String.valueOf(offer.id)});
	}

	@Override
	public final void selectLocation(final Revision location) {
		SQLiteDatabase db = this.database.getReadableDatabase();
		db.beginTransaction();
		// The location is identified by both server id and type, since one location_id can appear
		// with several types. The matching row's local id is what filter_selected stores.
		Cursor locationCursor = db.query("filter_locations",
				new String[] {"id"}, "location_id=? AND location_type=?",
				new String[] {String.valueOf(location.id), String.valueOf(location.getRevision())}, null, null, null);
		if (locationCursor != null) {
			if (locationCursor.moveToNext()) {
				int id = locationCursor.getInt(0);
				ContentValues values = new ContentValues();
				values.put("location_id", Integer.valueOf(id));
				db.update("filter_selected", values, null, null);
				// The transaction is marked successful only when a matching row was found;
				// otherwise nothing is written and the previous selection remains.
				db.setTransactionSuccessful();
			}
			locationCursor.close();
			db.endTransaction();
		}
	}

	@Override
	public final void selectCategory(final Choice category) {
		SQLiteDatabase db = this.database.getReadableDatabase();
		db.beginTransaction();
		// Looks up the local row id for the server category id; if several rows match, only the
		// first returned row is used.
		Cursor categoryCursor = db.query("filter_categories",
				new String[]{"id"}, "category_id=?", new String[]{String.valueOf(category.id)}, null, null, null);
		if (categoryCursor != null) {
			if (categoryCursor.moveToNext()) {
				int id = categoryCursor.getInt(0);
				ContentValues values = new ContentValues();
				values.put("category_id", Integer.valueOf(id));
				db.update("filter_selected", values, null, null);
				db.setTransactionSuccessful();
			}
			categoryCursor.close();
			db.endTransaction();
		}
	}

	@Override
	public final void setSortOrder(final SortOption product, final int[] order) {
		SQLiteDatabase db = database.getReadableDatabase();
		//save
		db.beginTransaction();
		ContentValues values = new ContentValues();
		// The product's column name decides which of the four direction columns gets its selected
		// flag. The new order is written in the same transaction, so both change together.
		values.put(product.columnName, Integer.valueOf(product.selected ? 1 : 0));
		db.update("filter_selected", values, null, null);
		String sequence = encodeSorting(order);
		values = new ContentValues();
		values.put("sorting_sequence", sequence);
		db.update("filter_selected", values, null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds 48 to each entry to get its digit character, so {2,0,1,3} becomes "2013".
	 * getSelectedFilters reads it back expecting four entries, each in 0..3.
	 */
	private static String encodeSorting(final int[] order) {
		char[] data = new char[order.length];
        for (int j = 0; j < data.length; j++) {
            data[j] = (char) (order[j] + 48);
        }
        return new String(data);
	}

	private ArrayList<IdentifiedName> queryBrands(final boolean selectedOnly) {
		ArrayList<IdentifiedName> items = new ArrayList<IdentifiedName>();
		SQLiteDatabase db = database.getReadableDatabase();
		String selection = null;
		String[] args = null;
		if (selectedOnly) {
			selection = "brand_is_selected=?";
			// Selected rows hold 1, the value setBrandSelected writes for true.
			args = new String[] {String.valueOf(1)};
		}
		Cursor cursor = db.query("filter_brands",
                		new String[] {"brand_id", "brand_name"},
                		selection, args, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				IdentifiedName brand = new IdentifiedName(cursor.getInt(0), cursor.getString(1));
				items.add(brand);
			}
			cursor.close();
		}
		return items;
	}

	private ArrayList<Tag> queryOffers(final boolean selectedOnly) {
		ArrayList<Tag> items = new ArrayList<Tag>();
		SQLiteDatabase db = database.getReadableDatabase();
		String selection = null;
		String[] args = null;
		if (selectedOnly) {
			selection = "offer_is_selected=?";
			args = new String[] {String.valueOf(1)};
		}
		Cursor cursor = db.query("filter_offers",
                		new String[] {"offer_id", "offer_name"},
                		selection, args, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Tag offer = new Tag(cursor.getInt(0), cursor.getString(1));
				items.add(offer);
			}
			cursor.close();
		}
		return items;
	}

	
	//**********************************************************************************************
	// Checks
	//**********************************************************************************************
	
	boolean tableHasRows(final String tableName) {
		boolean result = false;
		// count(id) yields one row, so the result is false only when the count is zero or no
		// cursor is returned.
		Cursor cursor = this.database.getReadableDatabase().query(tableName,
                		new String[] {"count(id)"}, null, null, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(0) > 0 ? true : false;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
}
