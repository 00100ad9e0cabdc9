package com.example.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The learning API's transport: every request carries the user's uid, and returns the reply's
 * text, or null when it fails. It goes through the account API's transport, so api.server points
 * both at the same server.
 */
public class HttpNetRequest {

	/** GETs url + query + "&uid=" + uid; query starts with "?". */
	public String connect(String url, String query, String uid) {
		return com.example.estewardslib.util.HttpNetRequest.send(url + query + "&uid=" + uid, null, null);
	}

	/** POSTs params and uid as a form. */
	public String connects(String url, Map<String, Object> params, String uid) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
			}
			form.append("uid=").append(URLEncoder.encode(uid, "UTF-8"));
			return com.example.estewardslib.util.HttpNetRequest.send(url, "application/x-www-form-urlencoded",
					form.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
