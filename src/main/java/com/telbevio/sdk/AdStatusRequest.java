/*
 * Builds a status report keyed by a click id and auth token, with "l" starting as a fixed
 * "http_err:200". setHttpError, setCouponCode and setAmount then overwrite or add fields in the
 * inherited data object. isValid accepts the report only while the click id and token are both
 * present.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;

/**
 * Report tied to a click id and auth token; it is sent synchronously with key and group but
 * without locale id.
 */
public final class AdStatusRequest extends BaseRequest {

    public AdStatusRequest(long clickId, String authToken) {
        try {
            data.put("_d", UdidManager.getUdidAsInteger());
            data.put("sid", "YOUR_SID_PLACEHOLDER");
            data.put("i", clickId);
            data.put("l", "http_err:200");
            // "s" starts as the settings sale state; setAmount later replaces it with a boolean.
            data.put("s", ZeeApplication.getInstance().getSettings().getSaleState());
            // A null authToken leaves "au" unset, because org.json drops null puts, so isValid
            // then returns false.
            data.put("au", authToken);
        } catch (JSONException e) {
            Log.e("ZRRequest", "gad initialization error:" + e.toString());
        }
        endpoint = "sas";
        responseClass = BaseResponse.class;
        sendKey = true;
        sendGroup = true;
        sendLocale = false;
        synchronous = true;
    }

    public final void setHttpError(RequestError error) {
    	int httpCode = error.getWidth();
        String message = "";
        int mopubCode = error.getHeight();
        // The error code picks the suffix: for HTTP 404 with code -98066 and title "x", "l"
        // becomes "http_err:404,err=x"; with code 5 it becomes
        // "http_err:404,mopub_err:5,mopub_msg:x".
        switch (mopubCode) {
            // these codes add nothing to the reported error
            case Integer.MIN_VALUE:
            case -98065:
        		break;

            case -98066:
            	message = ",err=" + error.getTitle();
                break;
                
            default:
            	message = ",mopub_err:" 
            			+ mopubCode + 
            			",mopub_msg:" + error.getTitle();
        }
        try {
            data.put("l", "http_err:" + httpCode + message);
        } catch (JSONException e) {
        }
    }

    public final void setCouponCode(String code) {
        // "c" is true exactly when a code is given; a null code also removes "cu".
        Boolean correctCodeSent = (code != null);
        try {
            data.put("c", correctCodeSent);
            data.put("cu", code);
        } catch (JSONException e) {
        }
    }

    public final void setAmount(long amount) {
    	try {
    	    data.put("at", amount);
        } catch (JSONException e) {
        }
    	// Any nonzero amount, negative ones included, sets "s" to true.
    	boolean isSale = amount != 0;
    	try {
    		data.put("s", isSale);
        } catch (JSONException e) {
        }
    }

    @Override
    public final boolean isValid() {
    	// Long.MIN_VALUE is the fallback for a missing or unreadable "i", so a click id of exactly
    	// that value also counts as invalid.
    	long clickId = data.optLong("i", Long.MIN_VALUE);
        return clickId != Long.MIN_VALUE && data.opt("au") != null;
    }
}
