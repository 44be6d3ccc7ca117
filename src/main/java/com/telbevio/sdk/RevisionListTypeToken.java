/*
 * Captures ArrayList<Revision> as a full generic type so Gson can deserialize revision lists.
 */
package com.telbevio.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class RevisionListTypeToken extends TypeToken<ArrayList<Revision>> {
    
    RevisionListTypeToken(FilterResponse filterResponse) {
        super();
    }
}
