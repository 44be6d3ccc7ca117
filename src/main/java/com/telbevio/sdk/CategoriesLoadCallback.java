package com.telbevio.sdk;

/**
* Callback that is notified when categories are synced.
* Passes the filter dao on, or null if the sync failed.
*
*/
final class CategoriesLoadCallback implements Callback {
    
    private final Callback callback;

    private FilterLoadCallback parent;
    
    CategoriesLoadCallback(final FilterLoadCallback parent, final Callback callback) {
        this.parent = parent;
		this.callback = callback;
    }

	@Override
    public final void onResult(final Object result) {
		// Boolean.TRUE is compared by reference, matching the constant passed by the sync
		// callback.
		if ((Boolean) result == Boolean.TRUE) {
			//sync is success
			callback.onResult(parent.database.filterDao);
		} else {
			//sync step 2 failed
			callback.onResult(null);
		}
    }
    
}
