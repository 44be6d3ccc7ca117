package com.welberex.f2p.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a server answer as one JSON object; an answer that is not one fails with code -1017.
 */
public class JsonResponseProcessor implements ResponseProcessor<JSONObject> {
	/**
	 * Thrown as the code of a LibException when the answer is not a single JSON object.
	 */
	private static final int CANNOT_PARSE_RESPONSE = -1017;

	@Override
	public JSONObject getResponse(InputStream inputStream) throws IOException, LibException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// The stream is read to its end before parsing, and is left open for the caller to close.
		while((read = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		try {
			return new JSONObject(out.toString("UTF-8"));
		} catch (JSONException e) {
			// Only a parse failure becomes -1017; an IOException while reading is passed on
			// unchanged.
			throw new LibException(e, CANNOT_PARSE_RESPONSE);
		}
	}
}
