/*
 * Base for requests: holds the URL and a method code from Method, while subclasses decide how a
 * body becomes T and how results and errors reach callers.
 */
package com.telnenor.mobile.plugin.framework.net;

public abstract class Request<T> {

	protected String url;
	private int method;

	public Request(String link, int method) {
		this.url = link;
		this.method = method;
	}

	public abstract void parseNetworkResponse(String response);

	public abstract T getNetworkResponse(String response);

	public abstract void deliverErrorResponse(Throwable error);

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public class Method {
		public static  final int Get=1;
		public static final  int Post=2;
	}
}
