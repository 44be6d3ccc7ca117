/*
 * Response for a list of offers. parse adds a check that a successful reply's data holds "_r" and
 * "tc". getItems turns each object in the "_r" array into an Offer. MessageException must be
 * unchecked, since parse declares no exceptions.
 */
package com.telbevio.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends BaseResponse {

    @Override
    public final void parse(final JSONObject json) {
        super.parse(json);
        if (this.isSuccess()) {
            // Both checks run only on success, so an error reply needs no such data; each message
            // names the missing key.
            if (!this.data.has("_r")) {
                throw new MessageException("Отсутствует обязательный параметр _r");
            }
            if (!this.data.has("tc")) {
                throw new MessageException("Отсутствует обязательный параметр tc");
            }
        }
    }

    public final ArrayList<Offer> getItems() {
        final ArrayList<Offer> list = new ArrayList<Offer>();
        try {
            final JSONArray array = this.data.getJSONArray("_r");
            JSONObject obj;
            for (int i = 0; i < array.length(); i++) {
                final Offer thisItem = new Offer();
                obj = array.getJSONObject(i);
                // Missing members take the org.json defaults: 0 for optInt, an empty string for
                // optString and NaN for optDouble.
                thisItem.id = obj.optInt("i");
                thisItem.bannerId = obj.optInt("bi");
                thisItem.clickPrice = obj.optInt("cp");
                thisItem.title = obj.optString("t");
                thisItem.thumbnailUrl = obj.optString("ti");
                thisItem.startDate = obj.optString("sd");
                thisItem.discountCount = obj.optInt("dpc");
                thisItem.salePrice = obj.optDouble("sp");
                thisItem.discountPercent = obj.optDouble("dp");
                thisItem.customSubtitle = obj.optString("csb");
                thisItem.dailyMinimum = obj.optDouble("dmn");
                list.add(thisItem);
            }
        } catch (final JSONException e) {
            // A malformed array or element ends the loop, and the offers read up to that point are
            // still returned.
            e.printStackTrace();
        }
        return list;
    }
}
