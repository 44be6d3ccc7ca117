/*
 * Holds the static table of request classes that accept globally registered callbacks, each class
 * mapped to its own callback list.
 */
package com.telbevio.sdk;

import java.util.List;
import java.util.Hashtable;
import java.util.Vector;

final class CallbackRegistry {

    /**
     * Only keys listed here can be registered through RequestManager.addCallback. Hashtable and
     * Vector are synchronized collections.
     */
    final static Hashtable<Class<? extends BaseRequest>, List<RequestCallback>> callbacks = new Hashtable<Class<? extends BaseRequest>, List<RequestCallback>>();
	
    static {
        // Classes supporting callbacks
        callbacks.put(SyncProfileRequest.class, new Vector<RequestCallback>());
        callbacks.put(LoginRequest.class, new Vector<RequestCallback>());
    }

}
