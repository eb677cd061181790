/*
 * Holds one request's authority, path and paramers, fixed at construction; there are no setters,
 * so a built request is not changed.
 */
package com.calravo.huanletao.vo;

/** One request: the URL is authority + path; paramers is a String body or a Map of fields. */
public class MyRequest {
	private String authority;
	private String path;
	private Object paramers;

	public MyRequest(String authority, String path, Object paramers) {
		this.authority = authority;
		this.path = path;
		this.paramers = paramers;
	}

	public String getAuthority() {
		return authority;
	}

	public String getPath() {
		return path;
	}

	public Object getParamers() {
		return paramers;
	}
}
