package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnenor.mobile.sdk.config.system.MMLog;
import com.taobao.newxp.net.SDKStatisticsCollect$EVT100;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKEntity implements Parcelable {

	public SDKEntity() {
	}

	/**
	 * Reads must follow the order of writeToParcel: azset, ca, sdk_track, then rationList. Only
	 * these four fields cross a Parcel; every other field comes back with its default.
	 */
	SDKEntity(Parcel source) {
		azset = source.readParcelable(SDKEntity$Azset.class.getClassLoader());
		ca = source.readParcelable(SDKEntity$Ca.class.getClassLoader());
		sdk_track = source.readParcelable(SDKEntity$Track.class.getClassLoader());
		// Fills the list created by the field initializer, which is already in place when the
		// constructor body runs.
		source.readTypedList(rationList, SDKEntity$Ration.CREATOR);
	}

	public void clear(){
		
	}
	public int layout_type;
	public SDKEntity$Azset azset = new SDKEntity$Azset();
	public SDKEntity$Ca ca = new SDKEntity$Ca();
	public SDKEntity$Track sdk_track = new SDKEntity$Track();
	public List<SDKEntity$Ration> rationList = new ArrayList<SDKEntity$Ration>();
	public String slotId;
	public int datatype = -1;
	public String ad_size = "";
	public Object tag;
	public int reqCount = 1;
	public String rvid;
	public boolean isPreloadingResources = false;
	public SDKStatisticsCollect$EVT100 evt100 = new SDKStatisticsCollect$EVT100();

	public static final Creator<SDKEntity> CREATOR = new Creator<SDKEntity>() {

		@Override
		public SDKEntity createFromParcel(Parcel source) {
			return new SDKEntity(source);
		}

		@Override
		public SDKEntity[] newArray(int size) {
			return new SDKEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(azset, 0);
		dest.writeParcelable(ca, 0);
		dest.writeParcelable(sdk_track, flags);
		dest.writeTypedList(rationList);
	}
	
	public String  nw_id;
	/**
	 * Copies references, not contents, so both entities share azset, ca, sdk_track and rationList
	 * afterwards. sdkConfig, evt100 and req_url are not copied.
	 */
	protected void replace(SDKEntity en) {
		azset = en.azset;
		ca = en.ca;
		sdk_track = en.sdk_track;
		rationList = en.rationList;
		slotId = en.slotId;
		nw_id= en.nw_id;
		datatype = en.datatype;
		req_timeout = en.req_timeout;
		ad_size = en.ad_size;
		sdk_acct = en.sdk_acct;
		tag = en.tag;
		reqCount = en.reqCount;
		rvid = en.rvid;
		isPreloadingResources = en.isPreloadingResources;
	}

	private String req_url = "";
	public int req_timeout = 10;
	public Map<String, Object> sdkConfig = new HashMap<String, Object>();
	public int sdk_acct = 1;
	public void warp(JSONObject jso) {
		try {
			if (jso != null) {
				JSONObject data = jso.optJSONObject("data");
				if (data != null) {
					// The ration list is replaced only when a data object is present; a response
					// without "data" leaves the old rations intact.
					rationList.clear();
					//取出nws数据
					JSONArray nwsArray = data.optJSONArray("nws");
					if (nwsArray != null) {
						for (int index = 0; index < nwsArray.length(); index++) {
							SDKEntity$Ration ration = new SDKEntity$Ration();
							// A broken entry makes getJSONObject throw, which ends the loop;
							// rations added before it stay in the list.
							ration.warp(nwsArray.getJSONObject(index));
							rationList.add(ration);
						}
					}
					//取出ca数据部分
					if (data.has("ca")) {
						// A key with a non-object value passes null, which the nested warp methods
						// ignore, so the old values are kept.
						ca.warp(data.optJSONObject("ca"));
					}
					if (data.has("azset")) {
						azset.warp(data.optJSONObject("azset"));
					}
					if (data.has("track")) {
						sdk_track.warp(data.optJSONObject("track"));
					}

					// rvid is updated only when the key exists, so an earlier value survives a
					// response without it.
					if (data.has("rvid")) {
						rvid = data.optString("rvid");
					}

				}
			}

		} catch (Exception e) {
			MMLog.e(e, "Parse json error");
		}

	}

	public String getRequrl() {
		return req_url;
	}

	public void setRequrl(String url) {
		req_url = url;
	}
}
