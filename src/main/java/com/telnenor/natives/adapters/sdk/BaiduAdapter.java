/*
 * Fetches native feed ads through the BaiduNative SDK and turns each response into an MMUAdInfo
 * for the mediation layer. handle() reads the Activity and the ration's netset JSON, starts the
 * timeout timer, and starts the request. The network listener converts every NativeResponse into a
 * content map and reports the list once, as success or failure. Each ad gets its own
 * AdapterListener, which passes impressions and clicks both to its NativeResponse and to the
 * adapter's send methods. onAttachAdView should run before onClickAd, because the click is
 * recorded against the view saved at attach time.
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
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.BaiduNative.BaiduNativeNetworkListener;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.taobao.newxp.network.SDKEntity.Ration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduAdapter extends MMUNativeAdapter {

	public BaiduAdapter(final MMUConfigInterface data, final Ration ration) {
		super(data, ration);
	}

	/**
	 * Reporter bound to exactly one NativeResponse; a fresh instance per ad keeps each ad's view
	 * and click count apart.
	 */
	class AdapterListener implements MMUAdInfoStateReporter {
		final BaiduAdapter adapter;
		NativeResponse nr;
		ViewGroup vg;
		/**
		 * Starts at 0 and counts clicks on this ad only, so the first click reports 1, the second
		 * 2.
		 */
		private int clickNumber;
		
		public AdapterListener(BaiduAdapter adapter, NativeResponse nr){
			this.adapter = adapter;
			this.nr = nr;
		}

		@Override
		public void onClickAd() {
			if(nr != null){
				// vg is still null here if no attach happened before the click.
				nr.handleClick(vg);
			}
			clickNumber += 1;
			adapter.sendonClickAd(adapter.getRation(),clickNumber);
		}

		@Override
		public void onAttachAdView(ViewGroup view) {
			// Saved so a later onClickAd can pass the same view to handleClick.
			vg = view;
			if (nr != null) {
				nr.recordImpression(view);
			}
			adapter.sendOnAttachAdView(adapter.getRation());
		}

		@Override
		public void onDestroy() {

		}

	};

	@Override
	public void handle() {
		super.handle();
		// A netset lacking AdPlaceID or AppID makes getString throw JSONException, which the catch
		// below turns into a failure result.
		try {
			Activity ac = configData.getActivity();
			if (null == ac) {
				// No result is sent and the timer is not started on this path.
				MMLog.e("activity is null!");

			} else {

				// The timer starts before the JSON is parsed, so a parse failure below is still
				// reported through the catch.
				startTimer();
				
				String netset = getRation().netset;
				JSONObject json = new JSONObject(netset);
				String carrier = json.getString("AdPlaceID");
				String appSid = json.getString("AppID");
				
				// The app SID is set on the Activity before the native request object is built.
				AdView.setAppSid(ac, appSid);
				
				BaiduNative baidu = new BaiduNative(ac, carrier,
						new BaiduNativeNetworkListener() {

							@Override
							public void onNativeLoad(List<NativeResponse> responses) {

								List<MMUAdInfo> adList = new ArrayList<MMUAdInfo>();

								// One MMUAdInfo per response, in the order the SDK returned them.
								for (NativeResponse nr : responses) {
									MMUAdInfo adbean = new MMUAdInfo();

									Map<String, Object> contentValue = new HashMap<String, Object>();
									// If any put or getCommonParam throws, the keys after it are
									// missing, yet the ad is still added with that partial map.
									try {
										contentValue.put("ration_name", "百度");
										contentValue.put("title",
												nr.getTitle());
										contentValue
												.put("sub_title",
														nr.getDesc());
										// Empty click URL and fixed click type; clicks come back
										// through AdapterListener.onClickAd rather than a URL.
										contentValue.put("click_url", "");
										contentValue
												.put("click_type", "10");
										contentValue.put("rating", "");
										contentValue.put("img_url",
												nr.getImageUrl());
										contentValue.put("icon_url",
												nr.getIconUrl());
										contentValue.put("model_type",
												modelType);

										contentValue.putAll(getCommonParam());
									} catch (Exception e) {
										MMLog.e(MMLog.ALIMM_TAG, "gdt fail error:"+e.getMessage());
									}
									adbean.setStateReporter(new AdapterListener(BaiduAdapter.this,nr));
									adbean.rtid = modelType;
									adbean.setContent(contentValue);
									adbean.buildNetsetNode();
									adList.add(adbean);
								}
								MMLog.d(MMLog.ALIMM_TAG, "baidu request success");
								// Non-empty list takes the feed-height path using the first ad's
								// "ration_netset" content value; an empty list is still reported
								// as success with no ads.
								if (adList.size() >0 ) {
									String url = CMPluginBridge.getMMUConfigJSToolUrl(configData);
									sendResultWithFeedViewHeight(configData.getActivity(), adList, adList.get(0).getContentValue("ration_netset"), url);
								} else {
									sendResult(true, adList, null);
								}
							}

							@Override
							public void onNativeFail(NativeErrorCode code) {
								// The error code is placed into the message's %s through its
								// string form.
								sendResult(false, null, String.format(MMUFailureMessage.MSG_AD_REQUEST_FAIL_MSG, code));
							}
						});
				
				Object rParam = configData.getExtra(REQUESTPARAMETERS_KEY);
				// Only a RequestParameters stored under REQUESTPARAMETERS_KEY is used; any other
				// value falls back to the default request.
				if (rParam != null && rParam instanceof RequestParameters) {
					baidu.makeRequest(((RequestParameters) rParam));
				} else {
					baidu.makeRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// E.g. a message "x" yields "ad request Exception msg is x".
			sendResult(false, null, String.format(MMUFailureMessage.MSG_AD_REQUEST_EXCEPTION, e.getMessage()));
		}

	}

	@Override
	public void finish() {

	}

	@Override
	public void requestTimeOut() {
		MMLog.e("baidu feed timeout");
		// Reports failure with the fixed timeout message.
		sendResult(false, null, MMUFailureMessage.MSG_AD_REQUEST_TIMEOUT);
	}
	
	/**
	 * Extras key under which callers may supply custom RequestParameters.
	 */
	private final String REQUESTPARAMETERS_KEY = "baidu_requestParameters";

}
