/*
 * Sends the given number under gi to endpoint ggm without the user key; setSisData adds a size
 * under sis.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class GameMessageRequest extends BaseRequest {

	public GameMessageRequest(int messages) {
		super();

		try {
			data.put("gi", messages);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		endpoint = "ggm";
		responseClass = CatalogResponse.class;
		sendKey = false;
	}

	public void setSisData(Size size) {
		data.putSize("sis", size);		
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
