/*
 * Performs HTTP GET requests with 5-second connect and read timeouts and reads the body into a
 * String. One overload returns the body, or null on a non-200 status or on any failure. The other
 * reports through Listener on the calling thread, passing an empty string for a non-200 status and
 * the exception on failure. The connection is disconnected in every case.
 */
package com.telnenor.mobile.plugin.framework.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnectionUtil {

	public static String requestByGet(String httpUrl) {
		String response = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(httpUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(5000);
			httpURLConnection.connect();
		
			int responseCode = httpURLConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				response = streamToString(httpURLConnection.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return response;
	}
	
	public static void requestByGet(String httpUrl,Listener callbackListener){
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(httpUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(5000);
			httpURLConnection.connect();
		
			int responseCode = httpURLConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
			   String response = streamToString(httpURLConnection.getInputStream());
			   if (callbackListener != null) {
				callbackListener.onResponse(response);
			  }
			}else {
				if (callbackListener != null) {
					// A non-200 status counts as a response, not an error, so listeners see an
					// empty string.
					callbackListener.onResponse("");
			    }
				
			}
		} catch (Exception e) {
			// Also reached when onResponse itself throws, so one request can trigger onResponse
			// and then onErrorResponse.
			e.printStackTrace();
			  if (callbackListener != null) {
					callbackListener.onErrorResponse(e.fillInStackTrace());
			    }
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
	
	}
	
	/**
	 * Decodes with the platform default charset and closes the input stream even when reading
	 * fails.
	 */
	private static String streamToString(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			return new String(baos.toByteArray());
		} finally {
			is.close();
		}
	}

	public interface Listener {

		/**
		 * 数据请求成功时的回调方法，在这里将结果进行解析和UI操作。
		 * 
		 * @param response
		 *            服务器返回的数据。
		 */
		public void onResponse(String response);

		/**
		 * 数据请求失败时的回调方法，在这里对异常情况进行处理。
		 * 
		 * @param error
		 *            请求过程中出现的异常。
		 */
		public void onErrorResponse(Throwable error);

	}

}
