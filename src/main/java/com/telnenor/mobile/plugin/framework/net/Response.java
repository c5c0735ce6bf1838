/*
 * Holds only the typed Listener that requests use to report a parsed result or an error.
 */
package com.telnenor.mobile.plugin.framework.net;

public class Response<T> {

    public interface Listener<T> {
    	public void onResponse(T response);
    	public void onErrorResponse(Throwable error);
    }
}
