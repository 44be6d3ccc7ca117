/*
 * Wraps a catalog reply. parse lets the base class load the JSON into data and, for successful
 * replies, insists on an "i" field. The single-field getters return null on a missing or
 * unreadable key. The list getters return whatever items were gathered, which is empty if the
 * array is absent.
 */
package com.telbevio.sdk;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogResponse extends BaseResponse implements Serializable {

    @Override
    public final void parse(JSONObject json) {
        super.parse(json);
        // Only successful replies are checked; a failed reply passes without "i".
        if (isSuccess()) {
            if (!data.has("i")) {
                throw new MessageException(
                "Отсутствует обязательный параметр i");
            }
        }
    }

    public final Option getDiscount() {
        Option result = null;
        try {
            // Both "di" and "dn" must be readable, or the whole Option is null.
            result = new Option(data.getInt("di"), data.getString("dn"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public final String getTitle() {
        String result;
        try {
            result = data.getString("t");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final String getSubtitle() {
        String result;
        try {      
            result = data.getString("ti");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final String getVersion() {
        String result;
        try {
            result = data.getString("vr");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final String getDescriptionText() {
        String result;
        try {
            result = data.getString("ds");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


   public final ArrayList<Credentials> getProducts() {
       ArrayList<Credentials> products = new ArrayList<Credentials>();
       try {
           JSONArray jsonArray = data.getJSONArray("p");
           Gson gson = new Gson();
           for (int i = 0; i < jsonArray.length(); i++) {
               // Each product object is turned back into text and mapped to Credentials by Gson; a
               // JSON error on an element ends the loop, keeping the products read before it.
               Credentials product = gson.fromJson(jsonArray
                       .getJSONObject(i).toString(), Credentials.class);
               products.add(product);
           }
       } catch (JSONException e) {
       }
       return products;
   }

    public final ArrayList<String> getScreenshotUrls() {
        ArrayList<String> screenshots = new ArrayList<String>();
        try {
            JSONArray jsonArray = data.getJSONArray("sc");
            // If reading an entry fails, the loop stops and the URLs read before it are returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                screenshots.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screenshots;
    }
}
