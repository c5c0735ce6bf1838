/*
 * Runs Request objects over HttpURLConnectionUtil, either blocking on the caller's thread or on a
 * pool of three threads owned by the single lazily created instance.
 */
package com.telnenor.mobile.plugin.framework.net;

import android.text.TextUtils;

import com.telnenor.mobile.plugin.framework.utile.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkConnection {
	private ExecutorService fixedThreadPool;
	private static NetworkConnection networkConnection;

	private NetworkConnection() {
		fixedThreadPool = Executors.newFixedThreadPool(3);
	}

	public static NetworkConnection getInstance() {
		if (networkConnection == null) {
			networkConnection = new NetworkConnection();
		}
		return networkConnection;
	}

	public <T> T addSynchRequest(Request<T> request) {
		// Both paths issue a GET, and getMethod is never consulted; a null or empty body returns
		// null without calling the request.
		String response = HttpURLConnectionUtil.requestByGet(request.getUrl());
		if (!TextUtils.isEmpty(response)) {
			return request.getNetworkResponse(response);
		} else {
			return null;
		}
	}

	public void addRequest(final Request<?> request) {
		// A null request is ignored silently and an empty URL is only logged; callbacks run on a
		// pool thread, not on the caller's thread.
		if (fixedThreadPool != null && request != null) {
			if (!TextUtils.isEmpty(request.getUrl())) {
				fixedThreadPool.execute(new Runnable() {
					public void run() {
						HttpURLConnectionUtil.requestByGet(request.getUrl(),
								new HttpURLConnectionUtil.Listener() {

									@Override
									public void onResponse(
											String response) {
										 request.parseNetworkResponse(response);
									}

									@Override
									public void onErrorResponse(Throwable error) {
										request.deliverErrorResponse(error);
									}
								});
					}
				});
				
			}else {
				L.e("addRequest url is null");
			}
		}

	}
}
