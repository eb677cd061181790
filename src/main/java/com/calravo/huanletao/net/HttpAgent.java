/*
 * Sends GET and POST requests through HttpURLConnection from a lazily created singleton. The
 * public request methods differ only in how they build the url or the body before calling request.
 * GET data goes into the query string, and JSON or form data goes into the request body as UTF-8.
 * HTTP error statuses still return a pair with the error body, so callers must check the code;
 * only I/O failures give null.
 */
package com.calravo.huanletao.net;

import com.calravo.huanletao.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP calls. Each answer is {status code, body}; null when the connection fails.
 */
public class HttpAgent {
	private static final String TAG = "HttpAgent";
	private static HttpAgent instance;

	public static synchronized HttpAgent getInstance() {
		if (instance == null) {
			instance = new HttpAgent();
		}
		return instance;
	}

	/** attempt is 0 for the first try and 1 for the retry. */
	public String[] requestByGet(String url, String body, int attempt) {
		// Appends with & when the url already has a query, e.g. url a?x=1 and body y=2 give
		// a?x=1&y=2; a null or empty body leaves the url as it is.
		String full = body == null || body.length() == 0 ? url
				: url + (url.contains("?") ? "&" : "?") + body;
		return request("GET", full, null, null);
	}

	public String[] requestByPost(String url, String body, int attempt) {
		// A null body is sent as an empty one, so a body is still written.
		return request("POST", url, body == null ? "" : body, "application/json; charset=utf-8");
	}

	public String[] requestByPost(String url, Map<String, String> params, int attempt) {
		return request("POST", url, encode(params), "application/x-www-form-urlencoded; charset=utf-8");
	}

	public String[] doGet(String url, Map<String, String> params) {
		return requestByGet(url, encode(params), 0);
	}

	/**
	 * Joins key=value pairs with &, encoding both parts, e.g. key q and value a b give q=a+b. A
	 * null value becomes the text null, and a null or empty map gives an empty string.
	 */
	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (sb.length() > 0) sb.append('&');
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			} catch (IOException e) {
				// UTF-8 is always supported, so this encoding exception cannot occur in practice.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	private String[] request(String method, String url, String body, String type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Ten seconds each to connect and to wait on a read; a timeout is an IOException and
			// yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", type);
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			int code = conn.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream, which may be null
			// and then leaves the body empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the copy.
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
				in.close();
			}
			return new String[] { String.valueOf(code), out.toString("UTF-8") };
		} catch (IOException e) {
			LogUtil.i(TAG, method + " " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, failures included.
			if (conn != null) conn.disconnect();
		}
	}
}
