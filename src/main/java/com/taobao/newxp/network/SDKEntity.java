/*
 * Holds one ad-slot configuration that is parsed from a JSON response and passed between Android
 * components as a Parcelable. warp reads the response's "data" object, builds a Ration for each
 * entry of its "nws" array, and hands the "ca", "azset" and "track" sub-objects to the matching
 * nested classes, each of which fills its own fields. Parceling carries only the four nested
 * parts: azset, ca, sdk_track and rationList. Scalar fields such as slotId, datatype or reqCount
 * move only through replace. Track keeps string arrays keyed by TYPE_TRACK and turns those keys
 * into strings for parceling.
 */
package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telnenor.mobile.sdk.config.system.MMLog;
import com.taobao.newxp.net.SDKStatisticsCollect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKEntity implements Parcelable {

	public SDKEntity() {
	}

	/**
	 * Reads the parts in the order writeToParcel writes them: azset, ca, sdk_track, then the
	 * Ration list. Changing one order without the other misaligns every later read. readTypedList
	 * appends into the already initialised empty rationList.
	 */
	SDKEntity(Parcel source) {
		azset = source.readParcelable(Azset.class.getClassLoader());
		ca = source.readParcelable(Ca.class.getClassLoader());
		sdk_track = source.readParcelable(Track.class.getClassLoader());
		source.readTypedList(rationList, Ration.CREATOR);
	}

	public void clear(){
		
	}
	public int layout_type;
	public Azset azset = new Azset();
	public Ca ca = new Ca();
	public Track sdk_track = new Track();
	public List<Ration> rationList = new ArrayList<Ration>();
	public String slotId;
	public int datatype = -1;
	public String ad_size = "";
	public Object tag;
	public int reqCount = 1;
	public String rvid;
	public boolean isPreloadingResources = false;
	public SDKStatisticsCollect.EVT100 evt100 = new SDKStatisticsCollect.EVT100();

	/**
	 * An entity rebuilt here has only the parceled parts; every other field keeps its declared
	 * default, for example datatype -1, reqCount 1 and req_timeout 10.
	 */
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
	 * Copies references, not contents. After this call, azset, ca, sdk_track and rationList are
	 * the same objects as in en, so a later warp on either instance changes both. layout_type,
	 * sdkConfig, evt100 and req_url are not copied.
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
	/**
	 * Expects a response shaped like {"data":{...}}. A null input or a missing "data" object
	 * leaves every field unchanged. Any exception is logged and stops parsing there. For example,
	 * a non-object element in "nws" makes getJSONObject throw, which keeps the rations added so
	 * far and skips the ca, azset, track and rvid sections.
	 */
	public void warp(JSONObject jso) {
		try {
			if (jso != null) {
				JSONObject data = jso.optJSONObject("data");
				if (data != null) {
					// Clearing first means repeated calls replace the rations instead of
					// accumulating them. A response whose data lacks "nws" leaves the list empty.
					rationList.clear();
					//取出nws数据
					JSONArray nwsArray = data.optJSONArray("nws");
					if (nwsArray != null) {
						for (int index = 0; index < nwsArray.length(); index++) {
							Ration ration = new Ration();
							ration.warp(nwsArray.getJSONObject(index));
							rationList.add(ration);
						}
					}
					//取出ca数据部分
					if (data.has("ca")) {
						// has() only checks that the key exists. If the value is not an object,
						// optJSONObject yields null, which the nested warp methods ignore.
						ca.warp(data.optJSONObject("ca"));
					}
					if (data.has("azset")) {
						azset.warp(data.optJSONObject("azset"));
					}
					if (data.has("track")) {
						sdk_track.warp(data.optJSONObject("track"));
					}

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

	/**
	 * Defaults such as reft 30, asz "320x50" and lwt 3 apply until warp receives the matching
	 * keys.
	 */
	public static class Azset implements Parcelable {
		public Azset() {
		}

		/**
		 * Mirrors writeToParcel exactly: string, int, string, four ints, string, two ints.
		 */
		Azset(Parcel source) {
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

		public static final Creator<Azset> CREATOR = new Creator<Azset>() {

			@Override
			public Azset createFromParcel(Parcel source) {
				return new Azset(source);
			}

			@Override
			public Azset[] newArray(int size) {
				return new Azset[size];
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

		/**
		 * id, status and sco fall back to fixed defaults when their keys are absent, while the
		 * other fields fall back to their current values. For example, after warp({"reft":60}), a
		 * later warp({}) keeps reft at 60 but resets id to "".
		 */
		public void warp(JSONObject jso) {
			try {
				if (jso != null) {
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

	public static class Ca implements Parcelable {
		public Ca() {
		}

		/**
		 * Reads int, long, string, in the same order as writeToParcel.
		 */
		Ca(Parcel source) {
			cst = source.readInt();
			cet = source.readLong();
			reqep = source.readString();
		}

		public int cst = 0;
		public long cet = 0;
		public String reqep = "";

		public static final Creator<Ca> CREATOR = new Creator<Ca>() {

			@Override
			public Ca createFromParcel(Parcel source) {
				return new Ca(source);
			}

			@Override
			public Ca[] newArray(int size) {
				return new Ca[size];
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

		/**
		 * Unlike Azset, every field here resets to its default when its key is missing. A null
		 * object leaves the fields untouched.
		 */
		public void warp(JSONObject jso) {
			if (jso != null) {
				try {
					cst = jso.optInt("cst", 0);
					cet = jso.optLong("cet", 0);
					reqep = jso.optString("reqep", "");
				} catch (Exception e) {
					MMLog.e(e, "Parse json error");
				}
			}
		}
	}

	/**
	 * reportClickNum and reportImpNum are neither set by warp nor carried through a parcel, so a
	 * parceled copy has both at 0.
	 */
	public static class Ration implements Parcelable {
		public Ration() {
		}

		Ration(Parcel source) {
			id = source.readInt();
			type = source.readInt();
			track = source.readParcelable(Track.class.getClassLoader());
			netset = source.readString();
		}

		public int id = 0;
		public int type = 0;
		public Track track = new Track();
		public String netset = "";
		public int reportClickNum;
		public int reportImpNum;

		public static final Creator<Ration> CREATOR = new Creator<Ration>() {

			@Override
			public Ration createFromParcel(Parcel source) {
				return new Ration(source);
			}

			@Override
			public Ration[] newArray(int size) {
				return new Ration[size];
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

		/**
		 * A missing "track" passes null to Track.warp and leaves the track empty. The ration's own
		 * id is written into the netset object as "nwid" before the object is turned into text.
		 * For example, id 7 with netset {"k":1} yields a string containing both "k":1 and
		 * "nwid":7. A missing netset yields "".
		 */
		public void warp(JSONObject jso) {
			try {
				if (jso != null) {
					id = jso.optInt("id", 0);
					type = jso.optInt("type", 0);
					track.warp(jso.optJSONObject("track"));
					/**
					 * 在netset中加入自己的id
					 */
					JSONObject netsetObj=jso.optJSONObject("netset");
					if (netsetObj != null) {
						netsetObj.put("nwid", id);
					}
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

	/**
	 * Maps each TYPE_TRACK to a string array taken from the matching key of the track JSON.
	 */
	public static class Track implements Parcelable {
		public Track() {
		}

		/**
		 * Keys come back through TYPE_TRACK.valueOf from the names that writeToParcel stored with
		 * toString, so those two must produce matching names.
		 */
		Track(Parcel source) {
			// writeToParcel schreibt eine Map, daher hier als Map lesen
			Map<String, String[]> tmp_info = new HashMap<String, String[]>();
			source.readMap(tmp_info, HashMap.class.getClassLoader());
			Set<String> keys = tmp_info.keySet();
			for (String key : keys) {
				info.put(TYPE_TRACK.valueOf(key), tmp_info.get(key));
			}
		}

		public Map<TYPE_TRACK, String[]> info = new HashMap<TYPE_TRACK, String[]>();

		public static final Creator<Track> CREATOR = new Creator<Track>() {

			@Override
			public Track createFromParcel(Parcel source) {
				return new Track(source);
			}

			@Override
			public Track[] newArray(int size) {
				return new Track[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Converts enum keys to strings so that writeMap writes only strings and string
			// arrays.
			Map<String, String[]> tmp_info = new HashMap<String, String[]>();
			Set<TYPE_TRACK> keys = info.keySet();
			for (TYPE_TRACK key : keys) {
				tmp_info.put(key.toString(), info.get(key));
			}
			dest.writeMap(tmp_info);

		}

		/**
		 * Each element becomes its toString form, so numbers or nested objects turn into their
		 * JSON text. A null array gives an empty array. An exception part-way is logged, and the
		 * result stays empty because it is assigned only after the loop finishes.
		 */
		public String[] tranArr(JSONArray jsa) {
			String[] result = new String[0];
			if (jsa == null || jsa == null) {
				return result;
			}
			try {
				List<String> tmp = new ArrayList<String>();
				for (int index = 0; index < jsa.length(); index++) {
					tmp.add(jsa.get(index).toString());
				}
				result = tmp.toArray(new String[tmp.size()]);
			} catch (Exception e) {
				MMLog.e(e, "Parse json error");
			}
			return result;
		}

		/**
		 * Wraps a single string as a one-element array. Null gives an empty array.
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

		/**
		 * Each call overwrites all eight entries it handles, and an absent array becomes an empty
		 * array rather than a removed key. "event" is read as one string, and optString returns ""
		 * when it is absent, so EVENT becomes {""}. The JSON key "playstart" is stored under
		 * VIDEOPLAY.
		 */
		public void warp(JSONObject jso) {
			if(jso!=null){
				try {
					info.put(TYPE_TRACK.REQ, tranArr(jso.optJSONArray("req")));
					info.put(TYPE_TRACK.DELI, tranArr(jso.optJSONArray("deli")));
					info.put(TYPE_TRACK.IMPC, tranArr(jso.optJSONArray("impc")));
					info.put(TYPE_TRACK.IMP, tranArr(jso.optJSONArray("imp")));
					info.put(TYPE_TRACK.CLICK, tranArr(jso.optJSONArray("click")));
					info.put(TYPE_TRACK.DOWN, tranArr(jso.optJSONArray("down")));
					info.put(TYPE_TRACK.EVENT, tranString(jso.optString("event")));
					info.put(TYPE_TRACK.VIDEOPLAY, tranArr(jso.optJSONArray("playstart")));
				} catch (Exception e) {
					MMLog.e(e, "Parse json error");
				}
			}
		}
	}
}
