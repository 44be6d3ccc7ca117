/*
 * Copies each entry of a string map into a new JSONObject under the same key, so event parameters
 * can be sent as one JSON value.
 */
package com.welberex.statwrapper;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JSONFactory {
	static JSONObject getJSON(Map<String, String> map){
		// A null map gives null, not an empty object.
		if( map == null) return null;
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		JSONObject holder = new JSONObject();
		try {
			while(iterator.hasNext()){
				Map.Entry<String, String> pairs = iterator.next();
				String key = pairs.getKey();
				String value = pairs.getValue();
				holder.put(key, value);
				}
			} catch (JSONException e) {
				// A failure stops the copying, and the entries already added stay in the returned
				// object.
				Log.e("Transforming","There was an error packaging JSON", e);
			}
				
		return holder;
	}
}
