/*
 * Value holder for an ad failure: a TYPE, a message and an optional view, with toString joining
 * type and message. The static strings are message texts the adapters send, some used directly and
 * some as String.format patterns.
 */
package com.telnenor.util;

import android.view.ViewGroup;

public class MMUFailureMessage {
	public enum TYPE {SDK_Error, AdPlatform_Fail};
	
	private TYPE type;
	private String message;
	private ViewGroup view;
	
	public static final String MSG_ACTIVITY_NULL = "activity is null";
	public static final String MSG_AD_REQUEST_TIMEOUT = "ad request timeout";
	/**
	 * The %s patterns are filled by String.format; e.g. a fail code of 5 gives "ad request fail
	 * code is 5".
	 */
	public static final String MSG_AD_REQUEST_EXCEPTION = "ad request Exception msg is %s";
	public static final String MSG_AD_REQUEST_FAIL_CODE = "ad request fail code is %s";
	public static final String MSG_AD_REQUEST_FAIL_MSG = "ad request fail msg is %s";
	
	/**
	 * Leaves every field null, so toString prints "fail type is null, msg is null".
	 */
	public MMUFailureMessage() {
	}
	
	public MMUFailureMessage(TYPE type, String message) {
		this.type = type;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public TYPE getType() {
		return type;
	}

	public ViewGroup getView() {
		return view;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	/**
	 * The view is only stored here; neither constructor sets it.
	 */
	public void setView(ViewGroup view) {
		this.view = view;
	}

	@Override
	public String toString() {
		return "fail type is " + type + ", msg is " + message;
	}
}
