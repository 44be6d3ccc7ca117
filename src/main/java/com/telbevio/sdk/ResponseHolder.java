/*
 * Keeps a whole reply as data, so that typed child responses created by reflection can each parse
 * their own member of it.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHolder extends BaseResponse {

	@Override
	public final void parse(final JSONObject json) {
		super.parse(json);
		this.data = json;
	}

	public final BaseResponse createChild(final String keyname, final Class<? extends BaseResponse> responseClass) {
		BaseResponse child = null;
		try {
			child = responseClass.newInstance();
			child.setKey(keyname);
			// If the name is not a member of the reply, the holder's own keyed value is rewrapped
			// under that name. Example: with key "a" and data {"a":{...}}, createChild("b", ...)
			// parses {"b":{...}}. Errors are swallowed, giving null or an unparsed child.
			if (this.data != null && !this.data.has(keyname)) {
				final JSONObject wrapper = new JSONObject();
				wrapper.put(keyname, this.data.opt(this.key));
				child.parse(wrapper);
			}
			else {
				child.parse(this.data);
			}
		} catch (final InstantiationException e) {
		} catch (final IllegalAccessException e) {
		} catch (final JSONException e) {
		}
		return child;
	}

	public final BaseResponse createChildFor(final BaseRequest request) {
		return this.createChild(request.getEndpoint(), request.getResponseClass());
	}
}
