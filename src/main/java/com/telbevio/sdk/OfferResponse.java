/*
 * Reads an offer reply from the data loaded by BaseResponse, adding no checks of its own in parse.
 * Most getters catch JSON errors, log under ZRGetOfferResponse and return a fallback. That
 * fallback is null for text, tags and extra data, -1 for counts and prices, and an empty or
 * partial list for categories and features. The opt* getters return -1 or an empty string without
 * logging.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferResponse extends BaseResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances loadable after the class changes.
     */
    private static final long serialVersionUID = 42858557669093527L;

    public final String getTitle() {
        String result;
        try {
            result = data.getString("t");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getDescription() {
        String result;
        try {
            result = data.getString("ds");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final ArrayList<String> getCategories() {
        ArrayList<String> result = new ArrayList<String>();
        try {
            // A failure part way through keeps the categories already added; a missing "c" gives
            // an empty list.
            JSONArray categories = data.getJSONArray("c");
            for (int i = 0; i < categories.length(); i++) {
                result.add(categories.getString(i));
            }
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
        }
        return result;
    }

    public final ArrayList<String> getFeatures() {
        ArrayList<String> result = new ArrayList<String>();
        try {
            JSONArray features = data.getJSONArray("f");
            for (int i = 0; i < features.length(); i++) {
                result.add(features.getString(i));
            }
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
        }
        return result;
    }

    public final SimpleDate getExtraData() {
        SimpleDate result;
        try {
            JSONObject extraData = data.getJSONObject("ed");
            Gson gson = new Gson();
            result = gson.fromJson(extraData.toString(), SimpleDate.class);
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final int getBonusCount() {
        int result;
        try {
            result = data.getInt("bc");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            // -1 also serves as the missing marker, so a "bc" of -1 cannot be told apart from an
            // absent one.
            result = -1;
        }
        return result;
    }
    
    public final int getStarCount() {
        // Same -1 fallback as getBonusCount, but without a log entry.
        return data.optInt("sc", -1);
    }

    public final int getCheckpoint() {
        int result;
        try {
            result = data.getInt("cp");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = -1;
        }
        return result;
    }

    public final double getCashCost() {
        double result;
        try {
            result = data.getDouble("cc");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            // The int -1 widens to -1.0, which is the missing marker for each price getter here.
            result = -1;
        }
        return result;
    }

    public final String[] getTags() {
        String[] result;
        try {
            // "ti" must be an array; Gson maps its text into a String[], and a missing or
            // non-array value gives null.
            JSONArray tags = data.getJSONArray("ti");
            Gson gson = new Gson();
            result = gson.fromJson(tags.toString(), String[].class);
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final int getDiscountPercent() {
        int result;
        try {
            result = data.getInt("dpc");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = -1;
        }
        return result;
    }

    public final double getDiscountPrice() {
        double result;
        try {
            result = data.getDouble("dp");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = -1;
        }
        return result;
    }

    public final double getSalePrice() {
        double result;
        try {
            result = data.getDouble("sp");
        } catch (JSONException e) {
            Log.w("ZRGetOfferResponse", e.toString());
            result = -1;
        }
        return result;
    }

    public final String getBuyUrl() {
        // Returns an empty string when "bu" is absent, so callers should check isEmpty rather than
        // null.
        return data.optString("bu");
    }

    public final String getBrandName() {
        return data.optString("bn");
    }

    public final String getOpenUrl() {
        return data.optString("ou");
    }

    public final String getOpenUrlName() {
        return data.optString("oun");
    }
}
