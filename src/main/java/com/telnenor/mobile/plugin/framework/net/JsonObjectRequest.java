/*
 * Turns a response body into a JSONObject and hands it to an optional Response.Listener; without a
 * listener, the callbacks do nothing.
 */
package com.telnenor.mobile.plugin.framework.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
   private  Response.Listener<JSONObject> listener;
public JsonObjectRequest(String url) {
		super(url, Request.Method.Get);
	}
   public JsonObjectRequest(String url,Response.Listener<JSONObject> listener) {
		super(url, Request.Method.Get);
		this.listener=listener;
	}
	@Override
	public void deliverErrorResponse(Throwable error) {
		if (listener != null) {
			listener.onErrorResponse(error);
			}
	}

	@Override
	public JSONObject getNetworkResponse(String response) {
		// Returns null when the body is not valid JSON.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void parseNetworkResponse(String response) {
		if (listener != null) {
			try {
				// Invalid JSON, including the empty string sent for a non-200 status, throws here
				// and goes to onErrorResponse, as does an exception thrown by onResponse.
				listener.onResponse(new JSONObject(response));
			} catch (Exception e) {
				e.printStackTrace();
				listener.onErrorResponse(e.fillInStackTrace());
			}
		}
	}

}
