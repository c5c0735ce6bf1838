/*
 * Fetches native feed ads through the NativeAD SDK and maps each NativeADDataRef into an MMUAdInfo
 * for the mediation layer. handle() reads the Activity, parses "appid" and "pid" from the ration's
 * netset JSON, starts the timeout timer, and loads reqAD ads. Only onNoAD and onADLoaded send a
 * result; the other two listener callbacks do nothing. Each ad's AdapterListener reports exposure
 * and clicks to its data ref and to the adapter. onAttachAdView should precede onClickAd so the
 * click carries the attached view.
 */
package com.telnenor.natives.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.telnenor.adapters.MMUNativeAdapter;
import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.listener.MMUAdInfoStateReporter;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.telnenor.util.MMUFailureMessage;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeAD.NativeAdListener;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.taobao.newxp.network.SDKEntity.Ration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuangDianTongAdapter extends MMUNativeAdapter {
	public GuangDianTongAdapter(final MMUConfigInterface data,
			final Ration ration) {
		super(data, ration);

	}

	/**
	 * Holds the native ad loader created by the latest handle() call.
	 */
	private NativeAD gdtnativead;

	@Override
	public void handle() {
		super.handle();
		Activity ac = configData.getActivity();
		// A null Activity is only logged: no result is sent and no timer starts.
		if (null == ac) {
			MMLog.e("activity is null!");
		} else {
			String netset = getRation().netset;
			try {
				// Missing "appid" or "pid" throws before startTimer, and the catch reports the
				// failure without a timer running.
				JSONObject json = new JSONObject(netset);
				String appid = json.getString("appid");
				String pid = json.getString("pid");

				startTimer();
				
				gdtnativead = new NativeAD(ac, appid, pid,
						new NativeAdListener() {

							@Override
							public void onNoAD(int code) {
								MMLog.e(MMLog.ALIMM_TAG,"gdt request fail ,errorCode is"+code);
								// E.g. code 3 yields "ad request fail code is 3".
								sendResult(false, null, String.format(MMUFailureMessage.MSG_AD_REQUEST_FAIL_CODE, code));
							}

							@Override
							public void onADLoaded(
									List<NativeADDataRef> ads) {
								List<MMUAdInfo> adList = new ArrayList<MMUAdInfo>();
								// One MMUAdInfo per loaded ad, in SDK order.
								for (NativeADDataRef nativeref : ads) {
									MMUAdInfo adbean = new MMUAdInfo();
									Map<String, Object> contentValue = new HashMap<String, Object>();
									// If a put or getCommonParam throws, later keys are skipped
									// but the ad is still added with what was filled.
									try {
										contentValue.put("ration_name", "广点通");
										contentValue.put("title",
												nativeref.getTitle());
										contentValue.put("sub_title",
												nativeref.getDesc());
										// Empty click URL and fixed click type; clicks are routed
										// through AdapterListener.onClickAd.
										contentValue.put("click_url", "");
										contentValue.put("click_type", "10");
										contentValue.put("rating", "");
										contentValue.put("img_url",
												nativeref.getImgUrl());
										contentValue.put("icon_url",
												nativeref.getIconUrl());

										contentValue.put("model_type",
												modelType);

										contentValue.putAll(getCommonParam());
									} catch (Exception e) {
										MMLog.e(MMLog.ALIMM_TAG, "gdt fail error:"+e.getMessage());
									}
									adbean.setStateReporter(new AdapterListener(GuangDianTongAdapter.this, nativeref));
									adbean.rtid = modelType;
									adbean.setContent(contentValue);
									adbean.buildNetsetNode();
									adList.add(adbean);
								}
								MMLog.d(MMLog.ALIMM_TAG, "gdt request success");
								// A non-empty list goes through the feed-height path with the
								// first ad's "ration_netset" value; an empty list is reported as
								// success with no ads.
								if (adList.size() > 0) {
									
									String url = CMPluginBridge.getMMUConfigJSToolUrl(configData);
									sendResultWithFeedViewHeight(configData.getActivity(), adList, adList.get(0).getContentValue("ration_netset"), url);
								}
								else {
									sendResult(true, adList, null);
								}
									
							}

							@Override
							public void onADError(NativeADDataRef ad,int errorCode) {
								
							}

							@Override
							public void onADStatusChanged(
									NativeADDataRef ad) {

							}
						});
				gdtnativead.loadAD(reqAD);
			} catch (Exception e) {
				MMLog.e(MMLog.ALIMM_TAG, "gdt fail error:"+e.getMessage());
				sendResult(false, null, String.format(MMUFailureMessage.MSG_AD_REQUEST_EXCEPTION, e.getMessage()));
			}

		}
	}

	/**
	 * Reporter tied to one NativeADDataRef; a new instance per ad keeps view and click count per
	 * ad.
	 */
	class AdapterListener implements MMUAdInfoStateReporter {

		final GuangDianTongAdapter adapter;
		private NativeADDataRef ref;
		private ViewGroup view;
		/**
		 * Counts this ad's clicks from 0, so the first click reports 1.
		 */
		private int clickNumber;
		
		public AdapterListener(GuangDianTongAdapter gdtAdapter ,NativeADDataRef nativeADDataRef){
			this.adapter = gdtAdapter;
			this.ref = nativeADDataRef;
		}
		
		@Override
		public void onClickAd() {
			// view is null if the click comes before any attach.
			ref.onClicked(view);
			clickNumber += 1;
			adapter.sendonClickAd(adapter.getRation(),clickNumber);
		}

		@Override
		public void onAttachAdView(ViewGroup view) {
			// Kept for later onClicked calls on the same ad.
			this.view = view;
			ref.onExposured(view);
			adapter.sendOnAttachAdView(adapter.getRation());
		}
		
		@Override
		public void onDestroy() {

		}
	}
	
	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG, "gdt finished");
	}

	@Override
	public void clearCache() {
		// Adds nothing beyond the base behaviour.
		super.clearCache();
	}
	
	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG, "gdt requestTimeOut");
		// Reports failure with the fixed timeout message.
		sendResult(false, null, MMUFailureMessage.MSG_AD_REQUEST_TIMEOUT);
	}
}
