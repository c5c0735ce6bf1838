package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telnenor.mobile.sdk.config.system.MMLog;

import org.json.JSONObject;

public class SDKEntity$Azset implements Parcelable {
	public SDKEntity$Azset() {
	}

	/**
	 * Field order must match writeToParcel exactly, because Parcel values carry no names.
	 */
	SDKEntity$Azset(Parcel source) {
		id = source.readString();
		status = source.readInt();
		sco = source.readString();
		reft = source.readInt();
		swa = source.readInt();
		eha = source.readInt();
		ec = source.readInt();
		asz = source.readString();
		lwt = source.readInt();
		fridx = source.readInt();
	}

	public String id = "";
	public int status = 0;
	public String sco = "";
	public int reft = 30;
	public int swa = 0;
	public int eha = 0;
	public int ec = 1;
	public String asz = "320x50";
	public int lwt = 3;
	public int fridx = 0;

	public static final Creator<SDKEntity$Azset> CREATOR = new Creator<SDKEntity$Azset>() {

		@Override
		public SDKEntity$Azset createFromParcel(Parcel source) {
			return new SDKEntity$Azset(source);
		}

		@Override
		public SDKEntity$Azset[] newArray(int size) {
			return new SDKEntity$Azset[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(status);
		dest.writeString(sco);
		dest.writeInt(reft);
		dest.writeInt(swa);
		dest.writeInt(eha);
		dest.writeInt(ec);
		dest.writeString(asz);
		dest.writeInt(lwt);
		dest.writeInt(fridx);
	}

	public void warp(JSONObject jso) {
		try {
			if (jso != null) {
				// id, status and sco reset to fixed defaults when missing, while the other fields
				// keep their current values. For example, a missing "reft" keeps 30, or whatever
				// an earlier warp set.
				id = jso.optString("id", "");
				status = jso.optInt("status", 0);
				sco = jso.optString("sco", "");
				reft = jso.optInt("reft", reft);
				swa = jso.optInt("swa", swa);
				eha = jso.optInt("eha", eha);
				ec = jso.optInt("ec", ec);
				asz = jso.optString("asz", asz);
				lwt = jso.optInt("lwt", lwt);
				fridx = jso.optInt("fridx", fridx);
			}
			if (TextUtils.isEmpty(sco)) {
			}
		} catch (Exception e) {
			MMLog.e(e, "Parse json error");
		}
	}

}
