package com.telbevio.sdk;

/**
 * Callback that is notified when brands, offers and locations are synced.
 * On success continues with syncing categories.
 *
 */
final class FilterLoadCallback implements Callback {

    final FilterDatabase database;

	private final Callback callback;
    
    FilterLoadCallback(final FilterDatabase database, final Callback callback) {
        this.database = database;
		this.callback = callback;
    }

    /**
     * Continues to fill categories from server.
     */
	@Override
    public final void onResult(final Object result) {
		// Sync callbacks pass Boolean.TRUE or Boolean.FALSE; comparing by reference works because
		// they only pass those constants.
		if ((Boolean) result == Boolean.TRUE) {
			//sync is success
			//brands, offers and locations are stored, continue with categories
	        FilterDao filterDao = database.filterDao;
	        
		    //do after:
	        CategoriesLoadCallback categoriesCallback = new CategoriesLoadCallback(this, callback);
	        
	        //continue sync
	        OfferCategoriesRequest request = new OfferCategoriesRequest();
	    	// Categories are requested only after the first stage succeeded, so a failure there
	    	// skips this request.
	    	request.addListener(new CategoriesSyncCallback(filterDao, categoriesCallback));
	    	RequestManager.getInstance().dispatch(request);
		} else {
			//sync step 1 failed
			callback.onResult(null);
		}
    }

}
