/*
 * Reads a coupon reply. parse has the base class load the JSON and, for successful replies,
 * requires "i", "bi" and "oi". Getters built on get* log a warning under ZRGetCouponResponse and
 * return null when a key is missing or unreadable. Getters built on opt* return an empty string
 * without logging, so callers must handle both kinds of absence.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponResponse extends BaseResponse {

    @Override
    public final void parse(JSONObject json) {
        super.parse(json);
        if (isSuccess()) {
            // The MessageException is thrown after super.parse and names the first missing key,
            // checked in the order i, bi, oi.
            if (!data.has("i")) {
                throw new MessageException(
                "Отсутствует обязательный параметр i");
            }
            if (!data.has("bi")) {
                throw new MessageException(
                "Отсутствует обязательный параметр bi");
            }
            if (!data.has("oi")) {
                throw new MessageException(
                "Отсутствует обязательный параметр oi");
            }    
        }
    }

    public final SimpleDate getCoupon() {
        SimpleDate result;
        try {
            // The "ed" object is turned back into text and mapped onto SimpleDate by Gson; only
            // JSON errors are caught here.
            JSONObject extraData = data.getJSONObject("ed");
            Gson gson = new Gson();
            result = gson.fromJson(extraData.toString(), SimpleDate.class);
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getOrderTitle() {
        String result;
        try {      
            result = data.getString("ot");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getOrderDescription() {
        String result;
        try {      
            result = data.getString("od");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final Integer getCouponPercent() {
        Integer result;
        try {      
            // A boxed Integer lets a missing "cp" come back as null instead of a number.
            result = data.getInt("cp");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getPartnerCode() {
        return data.optString("pc");
    }

    public final String getPartnerName() {
        return data.optString("pn");
    }

    public final String getPartnerId() {
        String result;
        try {      
            result = data.getString("pi");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getCouponPartnerId() {
        // Unlike the partner code and name, a missing "cpi" yields null rather than an empty
        // string.
        return data.optString("cpi", null);
    }

    public final boolean hasCouponPartnerId() {
        // The result depends on MethodInvoker.isNotBlank, which receives null when "cpi" is
        // absent.
        return MethodInvoker.isNotBlank(getCouponPartnerId());
    }
    
    public final Integer getDiscountPercent() {
        Integer result;
        try {      
            result = data.getInt("dpc");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final Double getSalePrice() {
        Double result;
        try {      
            result = data.getDouble("sp");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final Double getDiscountPrice() {
        Double result;
        try {      
            result = data.getDouble("dp");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final Double getDiscountMinimum() {
        Double result;
        try {      
            // Null for a missing "dmn", so callers can tell an absent minimum from zero.
            result = data.getDouble("dmn");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String getCouponSubtitle() {
        String result;
        try {      
            result = data.getString("csb");
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }

    public final String[] getTags() {
        String[] result;
        try {
            // Here "ti" must hold an array; Gson maps its text into a String[], and a missing or
            // non-array "ti" yields null.
            JSONArray tags = data.getJSONArray("ti");
            Gson gson = new Gson();
            result = gson.fromJson(tags.toString(), String[].class);
        } catch (JSONException e) {
            Log.w("ZRGetCouponResponse", e.toString());
            result = null;
        }
        return result;
    }
}
