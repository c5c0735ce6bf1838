// Small replacement for the analytics SDK's MobclickAgent; the served jar lacks these members.
// It only records the calls in memory; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records calls in order in events: "event:<id>", "resume:<ActivityClass>" and
 * "pause:<ActivityClass>", where ActivityClass is the simple class name.
 */
public class MobclickAgent {
	public enum PageMode {
		LEGACY_AUTO
	}

	/** What was recorded so far, oldest first; a test may read or clear it. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/** The mode last set with setPageCollectionMode; null until then. */
	public static volatile PageMode pageMode = null;

	private MobclickAgent() {
	}

	public static void setPageCollectionMode(PageMode mode) {
		pageMode = mode;
	}

	public static void onEvent(Context context, String eventId) {
		events.add("event:" + eventId);
	}

	public static void onResume(Context context) {
		events.add("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("pause:" + context.getClass().getSimpleName());
	}
}
