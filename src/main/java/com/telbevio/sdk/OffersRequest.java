/*
 * Builds the body for a page of offers from endpoint gos. It holds a limit of 10 and the direction
 * under o, plus an optional category, a cursor for the last offer seen, lists of bid and type ids,
 * product skus and a screen size. Each setter writes one key and logs a JSONException under the
 * same tag without throwing, so a failed setter leaves that key out of the body.
 */
package com.telbevio.sdk;

import android.util.Log;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OffersRequest extends BaseRequest {

	public OffersRequest(int cursor, int direction) {
		super();
        try {
            data.put("l", 10); // limit
            data.put("o", direction); // offset
        } catch (JSONException exception) {
            Log.d("ZRGetOffersRequest", exception.toString());
        }

      
        endpoint = "gos";
        responseClass = ItemListResponse.class;
    }

    public void setCategory(int value) {
        try {
            data.put("c", value);
        } catch (JSONException ex) {
            Log.d("ZRGetOffersRequest", ex.toString());
        }
    }

	@Override
	public boolean isValid() {
		return true;
	}

	public void setCursor(int lastOfferType, int lastOfferId) {
        try {
            StringBuilder builder = new StringBuilder("{");
            builder.append("t:" + lastOfferType);
            builder.append(",i:" + lastOfferId);
            builder.append("}");
            // Example: type 3 and id 42 give lc as {t:3,i:42}.
            data.put("lc", new JSONObject(builder.toString()));
        } catch (JSONException ex) {
            Log.d("ZRGetOffersRequest", ex.toString());
        }
    }

    public void setBidIds(Collection<Integer> bidIds) {
        try {
            // The array keeps the collection's order, and a second call replaces the earlier
            // array.
            data.put("b", new JSONArray(bidIds));
        } catch (JSONException e) {
        	Log.d("ZRGetOffersRequest", e.toString());
        }
    }

	public void setTypeIds(Collection<Integer> typeIds) {
        try {
            data.put("tp", new JSONArray(typeIds));
        } catch (JSONException e) {
        	Log.d("ZRGetOffersRequest", e.toString());
        }
	}

	public void addSkus(Collection<Product> offersCache) {
		try {
            for (Product offer : offersCache) {
                // accumulate stores the first sku as a plain value and turns s into an array from
                // the second on, so one product gives s:"a", two give s:["a","b"], and an empty
                // collection adds no key.
                data.accumulate("s", offer.getSku());
            }
        } catch (JSONException e) {
        	Log.d("ZRGetOffersRequest", e.toString());
        }
	}

	public void setSize(int width, int height) {
		data.setScreenSize(width, height);
	}

}
