package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnenor.mobile.sdk.config.system.MMLog;

import org.json.JSONObject;

public class SDKEntity$Ca implements Parcelable {
	public SDKEntity$Ca() {
	}

	/**
	 * Read order int, long, String must match writeToParcel; cet is a long and needs readLong.
	 */
	SDKEntity$Ca(Parcel source) {
		cst = source.readInt();
		cet = source.readLong();
		reqep = source.readString();
	}

	public int cst = 0;
	public long cet = 0;
	public String reqep = "";

	public static final Creator<SDKEntity$Ca> CREATOR = new Creator<SDKEntity$Ca>() {

		@Override
		public SDKEntity$Ca createFromParcel(Parcel source) {
			return new SDKEntity$Ca(source);
		}

		@Override
		public SDKEntity$Ca[] newArray(int size) {
			return new SDKEntity$Ca[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cst);
		dest.writeLong(cet);
		dest.writeString(reqep);
	}

	public void warp(JSONObject jso) {
		if (jso != null) {
			try {
				// Missing keys reset to 0 or the empty string, never to the previous value.
				cst = jso.optInt("cst", 0);
				cet = jso.optLong("cet", 0);
				reqep = jso.optString("reqep", "");
			} catch (Exception e) {
				MMLog.e(e, "Parse json error");
			}
		}
	}
}
