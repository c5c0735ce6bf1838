package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnenor.mobile.sdk.config.system.MMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKEntity$Track implements Parcelable {
	public SDKEntity$Track() {
	}

	/**
	 * Enum keys cross the Parcel as their names. valueOf turns them back and throws on a name that
	 * is not a constant.
	 */
	SDKEntity$Track(Parcel source) {
		// writeToParcel schreibt eine Map, daher hier als Map lesen
		Map<String, String[]> tmp_info = new HashMap<String, String[]>();
		source.readMap(tmp_info, HashMap.class.getClassLoader());
		Set<String> keys = tmp_info.keySet();
		for (String key : keys) {
			info.put(SDKEntity$TYPE_TRACK.valueOf(key), tmp_info.get(key));
		}
	}

	public Map<SDKEntity$TYPE_TRACK, String[]> info = new HashMap<SDKEntity$TYPE_TRACK, String[]>();

	public static final Creator<SDKEntity$Track> CREATOR = new Creator<SDKEntity$Track>() {

		@Override
		public SDKEntity$Track createFromParcel(Parcel source) {
			return new SDKEntity$Track(source);
		}

		@Override
		public SDKEntity$Track[] newArray(int size) {
			return new SDKEntity$Track[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keys are written by toString, so renaming a constant or overriding toString breaks
		// reading on the other side.
		Map<String, String[]> tmp_info = new HashMap<String, String[]>();
		Set<SDKEntity$TYPE_TRACK> keys = info.keySet();
		for (SDKEntity$TYPE_TRACK key : keys) {
			tmp_info.put(key.toString(), info.get(key));
		}
		dest.writeMap(tmp_info);

	}

	public String[] tranArr(JSONArray jsa) {
		String[] result = new String[0];
		// Null yields an empty array, so the info map never holds null for these keys.
		if (jsa == null || jsa == null) {
			return result;
		}
		try {
			List<String> tmp = new ArrayList<String>();
			for (int index = 0; index < jsa.length(); index++) {
				// Each element is stored by its toString, so numbers and nested objects become
				// text.
				tmp.add(jsa.get(index).toString());
			}
			result = tmp.toArray(new String[tmp.size()]);
		} catch (Exception e) {
			MMLog.e(e, "Parse json error");
		}
		return result;
	}

	/**
	 * Wraps one string in a one-element array; null gives an empty array.
	 */
	public String[] tranString(String jss) {
		String[] result = new String[0];
		if (jss == null) {
			return result;
		}
		try {
			List<String> tmp = new ArrayList<String>();
			tmp.add(jss);
			result = tmp.toArray(new String[tmp.size()]);
		} catch (Exception e) {
			MMLog.e(e, "Parse json error");
		}
		return result;
	}

	public void warp(JSONObject jso) {
		if(jso!=null){
			try {
				// Every key is overwritten on each call, and a missing array becomes empty. This
				// means a second warp clears earlier URLs.
				info.put(SDKEntity$TYPE_TRACK.REQ, tranArr(jso.optJSONArray("req")));
				info.put(SDKEntity$TYPE_TRACK.DELI, tranArr(jso.optJSONArray("deli")));
				info.put(SDKEntity$TYPE_TRACK.IMPC, tranArr(jso.optJSONArray("impc")));
				info.put(SDKEntity$TYPE_TRACK.IMP, tranArr(jso.optJSONArray("imp")));
				info.put(SDKEntity$TYPE_TRACK.CLICK, tranArr(jso.optJSONArray("click")));
				info.put(SDKEntity$TYPE_TRACK.DOWN, tranArr(jso.optJSONArray("down")));
				// optString gives the empty string when "event" is absent, so EVENT then holds one
				// empty entry, not an empty array.
				info.put(SDKEntity$TYPE_TRACK.EVENT, tranString(jso.optString("event")));
				// The "playstart" key feeds the VIDEOPLAY slot.
				info.put(SDKEntity$TYPE_TRACK.VIDEOPLAY, tranArr(jso.optJSONArray("playstart")));
			} catch (Exception e) {
				MMLog.e(e, "Parse json error");
			}
		}
	}
}
