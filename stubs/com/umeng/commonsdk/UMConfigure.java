// Small replacement for the analytics SDK's UMConfigure; the served jar lacks these members.
// It only records that init ran; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Records that init was called.
 */
public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static volatile boolean initialized = false;

	private UMConfigure() {
	}

	public static void init(Context context, int type, String pushSecret) {
		initialized = true;
	}
}
