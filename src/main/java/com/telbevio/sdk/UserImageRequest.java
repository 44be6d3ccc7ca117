/*
 * Requests from endpoint gur with a limit of 7 and the count under s, sending the user key but no
 * locale id.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserImageRequest extends BaseRequest {

	public UserImageRequest(int start, int count) {
		super();

		try {
            data.put("l", 7); // limit
            data.put("s", count); // count
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        endpoint = "gur";
        responseClass = UserImageResponse.class;
        sendLocale = false;
	}

	public void setDefaultSize(int width, int height) {
		try {
            StringBuilder builder = new StringBuilder("{");
            // The size is fixed, so the body gets is as {w:128,h:128}, and a repeated call
            // replaces the earlier value.
            builder.append("w:" + 128);
            builder.append(",h:" + 128);
            builder.append("}");
            data.put("is", new JSONObject(builder.toString()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
