package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnenor.mobile.sdk.config.system.MMLog;

import org.json.JSONObject;

public class SDKEntity$Ration implements Parcelable {
	public SDKEntity$Ration() {
	}

	/**
	 * Reads id, type, track, netset in write order. reportClickNum and reportImpNum are not
	 * parcelled and come back as 0.
	 */
	SDKEntity$Ration(Parcel source) {
		id = source.readInt();
		type = source.readInt();
		track = source.readParcelable(SDKEntity$Track.class.getClassLoader());
		netset = source.readString();
	}

	public int id = 0;
	public int type = 0;
	public SDKEntity$Track track = new SDKEntity$Track();
	public String netset = "";
	public int reportClickNum;
	public int reportImpNum;

	public static final Creator<SDKEntity$Ration> CREATOR = new Creator<SDKEntity$Ration>() {

		@Override
		public SDKEntity$Ration createFromParcel(Parcel source) {
			return new SDKEntity$Ration(source);
		}

		@Override
		public SDKEntity$Ration[] newArray(int size) {
			return new SDKEntity$Ration[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeParcelable(track, flags);
		dest.writeString(netset);
	}

	public void warp(JSONObject jso) {
		try {
			if (jso != null) {
				id = jso.optInt("id", 0);
				type = jso.optInt("type", 0);
				// A missing "track" passes null, which leaves the track info unchanged.
				track.warp(jso.optJSONObject("track"));
				/**
				 * 在netset中加入自己的id
				 */
				JSONObject netsetObj=jso.optJSONObject("netset");
				if (netsetObj != null) {
					// This changes the parsed object before it is serialized, so netset always
					// carries "nwid" equal to this ration's id, e.g. {"a":1} becomes
					// {"a":1,"nwid":7}.
					netsetObj.put("nwid", id);
				}
				// Without a netset object, netset is stored as an empty string, never null.
				netset = netsetObj==null?"":netsetObj.toString();
			}
		} catch (Exception e) {
			MMLog.e(e, "Parse json error");
		}
	}

	@Override
	public String toString() {
		return "id:"+id+"-type:"+type;
	}
	

}
