/*
 * Sends a request's JSON body by HTTP POST and hands the outcome back to the request. run checks
 * readiness, posts to the endpoint from RequestManager and calls send. postJson is also used by
 * RequestTask. It always yields a JSONObject, either the parsed reply or an error object from
 * buildError, so callers need no handling for URL, IO or JSON failures.
 */
package com.telbevio.sdk;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequestRunnable implements Runnable {

    private BaseRequest request;

    public HttpRequestRunnable(BaseRequest request) {
        this.request = request;
    }

	@Override
	public final void run() {
        Thread.currentThread().setName("ZRRequestRunnable");
        // When isReady is false, nothing is posted and send is never called.
        if (request.isReady()) {
            JSONObject result = postJson(RequestManager.getEndpoint(), request);
            request.send(result);
        }
    }

	public static JSONObject postJson(String endpoint, BaseRequest request) {
        JSONObject result;
        try {
            URL url = new URL(endpoint);

            HttpURLConnection conn;
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("User-Agent", "TelbeVioAndroidSDK");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            String json = request.toJson();
            // Content-Length is the body's byte count, not its character count, so a non-ASCII
            // character counts as several bytes.
            String jsonLength = String.valueOf(json.getBytes().length);
            conn.setRequestProperty("Content-Length", jsonLength);

            conn.connect();

            Log.d("ZRRequestRunnable", "Raw HTTP body: " + json);

            OutputStreamWriter writer = new OutputStreamWriter(
                    conn.getOutputStream(), "UTF-8");
            writer.write(json);
            writer.flush();
            // The body must be fully written and the writer closed before getResponseCode, which
            // waits for the server's reply.
            writer.close();

            int responseCode = conn.getResponseCode();
            // Only status 200 is parsed; other 2xx codes such as 204 fall into the last branch and
            // get -256.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream conStream = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(conStream,
                        "UTF-8");
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024]; // or other suitable size
                int rsz = 0;
                try {
                    // Reads up to 1024 characters at a time until read returns -1 at the end of
                    // the stream.
                    while ((rsz = isr.read(buffer)) != -1) {
                        sb.append(buffer, 0, rsz);
                    }
                } finally {
                    isr.close();
                }
                String jsonRaw = sb.toString();
                Log.d("ZRRequestRunnable", "Raw HTTP response: " 
                        + jsonRaw);
                result = new JSONObject(jsonRaw);
            } else if (responseCode < 0) {
                result = request.buildError(-260);
            } else {
                Log.e("ZRRequestRunnable", "Invalid HTTP code: " 
                + responseCode);
                // For example, a 404 reply is logged and becomes buildError(-256).
                result = request.buildError(-256);
            }
        } catch (MalformedURLException e) {
            Log.e("ZRRequestRunnable", "Ошибка при анализе URL запроса: " 
            + e.getMessage());
            e.printStackTrace();
            result = request.buildError(-257);
        } catch (IOException e) {
            Log.e("ZRRequestRunnable", 
            		"Ошибка IO: " + e.getMessage());
            e.printStackTrace();
            result = request.buildError(-260);
        } catch (JSONException e) {
            Log.e("ZRRequestRunnable", 
            "Не удалось преобразовать JSON ответа: "
            + e.getMessage());
            e.printStackTrace();
            // A 200 reply whose body is not a JSON object ends here with -259.
            result = request.buildError(-259);
        }
        return result;
    }
}
