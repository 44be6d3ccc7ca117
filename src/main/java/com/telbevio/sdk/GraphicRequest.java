/*
 * Requests 10 graphics from start 0 at endpoint gdg, sending the app id as group instead of the
 * user key.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphicRequest extends BaseRequest {
	
	public GraphicRequest(int graphic, int channelId) {
		super();

		try {
			data.put("l", 10);
			data.put("s", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		endpoint = "gdg";
		responseClass = GraphicResponse.class;
		sendKey = false;

		sendGroup = true;
	}

	public void setDefaultSize(int width, int height) {
		try {
			// The size written is fixed at 142 by 142, so the body always gets is as
			// {w:142,h:142}.
			int w = 142;
			int h = 142;
			StringBuilder builder = new StringBuilder("{");
			builder.append("w:" + w);
			builder.append(",h:" + h);
			builder.append("}");
			data.put("is", new JSONObject(builder.toString()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
