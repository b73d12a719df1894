// Stand-in for the com.android.http RequestManager wrapper (written for this project, not the
// library's code): a thin layer on Volley that POSTs a JSON body and reports to a RequestListener
// on the main looper.
package com.android.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RequestManager {

	public interface RequestListener {
		void onRequest();

		void onSuccess(String response, Map<String, String> headers, String url, int actionId);

		void onError(String errorMsg, String url, int actionId);
	}

	private static RequestManager instance;

	private RequestQueue requestQueue;

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void init(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/** POSTs json as the body to url; the request is cancelled by cancel(tag). */
	public void post(String url, String json, RequestListener listener, int actionId, Object tag) {
		JsonPostRequest request = new JsonPostRequest(url, json, listener, actionId);
		request.setTag(tag);
		// a POST changes state on the server: never answer it from the cache, never resend it
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		listener.onRequest();
		requestQueue.add(request);
	}

	public void cancel(Object tag) {
		requestQueue.cancelAll(tag);
	}

	private static class JsonPostRequest extends Request<String> {
		private final String json;
		private final RequestListener listener;
		private final int actionId;
		private Map<String, String> headers;

		JsonPostRequest(String url, String json, RequestListener listener, int actionId) {
			super(Method.POST, url, null);
			this.json = json;
			this.listener = listener;
			this.actionId = actionId;
		}

		@Override
		public String getBodyContentType() {
			return "application/json; charset=utf-8";
		}

		@Override
		public byte[] getBody() {
			try {
				return json.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				return json.getBytes();
			}
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String body;
			try {
				body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				body = new String(response.data);
			}
			headers = response.headers;
			return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			listener.onSuccess(response, headers, getUrl(), actionId);
		}

		@Override
		public void deliverError(VolleyError error) {
			listener.onError(error.toString(), getUrl(), actionId);
		}
	}
}
