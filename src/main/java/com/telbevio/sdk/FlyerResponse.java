/*
 * Reads a flyer reply whose parse step, for successful replies, requires "i" and "bi". The id and
 * text getters log under ZRGetFlyerResponse and return null when a key fails. Cashback and
 * description fall back silently.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerResponse extends BaseResponse {

    @Override
    public final void parse(JSONObject json) {
        super.parse(json);
        if (isSuccess()) {
            if (!data.has("i")) {
                throw new MessageException(
                "Отсутствует обязательный параметр i");
            }
            if (!data.has("bi")) {
                throw new MessageException(
                "Отсутствует обязательный параметр bi");
            }  
        }
    }

    public final Integer getId() {
        Integer result;
        try {      
            result = data.getInt("i");
        } catch (JSONException e) {
            Log.w("ZRGetFlyerResponse", e.toString());
            result = null;
        }
        return result;
    }
    
    public final String getTitle() {
        String result;
        try {      
            result = data.getString("t");
        } catch (JSONException e) {
            Log.w("ZRGetFlyerResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getSubtitle() {
        String result;
        try {      
            result = data.getString("ti");
        } catch (JSONException e) {
            Log.w("ZRGetFlyerResponse", e.toString());
            result = null;
        }
        return result;
    }
    
    public final Double getCashbackAmount() {
        // A missing or non-numeric "cp" reads as 0.0, which hasCashback treats as no cashback.
        return data.optDouble("cp", 0.0d);
    }

    public final boolean hasCashback() {
        // Only a strictly positive amount counts; both 0.0 and negative amounts return false.
        return this.getCashbackAmount() > 0.0d;
    }

    public final CharSequence getDescription() {
        // Returns an empty string, not null, when "ds" is absent.
        return data.optString("ds");
    }
}
