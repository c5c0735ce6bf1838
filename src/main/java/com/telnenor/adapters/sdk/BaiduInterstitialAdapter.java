/*
 * Adapts a Baidu interstitial ad to the MMUInterstitalAdapter lifecycle. handle() reads AppID and
 * AdPlaceID from the ration's netset JSON, registers the app id, creates the ad with a listener
 * and starts loading while a full timer runs, so requestTimeOut() can report failure. Listener
 * callbacks become base-class reports: ready becomes request success, failure a failed result,
 * dismissal a close, and clicks are posted to the config handler. showInterstitialAd() uses the
 * interAd field that handle() sets.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.os.Handler;

import com.telnenor.adapters.MMUInterstitalAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class BaiduInterstitialAdapter extends MMUInterstitalAdapter{
	private String AdPlaceID;
	

	Handler handler;
	private InterstitialAd interAd;


	public BaiduInterstitialAdapter(MMUConfigInterface mMUConfigInterface,
			SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
	}

	@Override
	public SDKEntity.Ration click() {
		return null;
	}
	
	@Override
	public void sendAdapterCancel() {
		
	}

	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG, "BaiDu Finished");
	}

	@Override
	public void handle() {
		
		try {
			// If the base handle() throws, this returns without reporting any result, and the full
			// timer has not been started yet.
			super.handle();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		Activity activity = configCenter.getActivity();
		
		if(activity != null){
			
			try{
				handler = mMUConfigInterface.getHandler();
				// From here on, requestTimeOut() can report failure if no listener callback
				// answers in time.
				startFullTimer();
				
				// getString throws JSONException when either key is missing, and the catch below
				// turns that into a failed result carrying the exception message.
				JSONObject json = new JSONObject(getRation().netset);
				AdPlaceID = json.getString("AdPlaceID");
				String appID = json.getString("AppID");
				
				InterstitialAd.setAppSid(activity, appID);
				
				interAd = new InterstitialAd(activity, AdPlaceID);
				interAd.setListener(new InterstitialAdListener() {

					@Override
					public void onAdClick(InterstitialAd ad) {
						MMLog.i(MMLog.ALIMM_TAG, "baidu InterstitialAd onAdClick");
						if(handler != null){
							// Click counting is posted to the config interface's handler instead
							// of running on the thread the SDK calls back on. With no handler, the
							// click is not counted.
							handler.post(new Runnable() {

								@Override
								public void run() {
									sendInterstitialClickCount();
								}
							});
						}
					}

					@Override
					public void onAdDismissed() {
						MMLog.i(MMLog.ALIMM_TAG, "baidu InterstitialAd onAdDismissed");
						sendInterstitialCloseed(false);
					}

					@Override
					public void onAdFailed(String message) {
						MMLog.e(MMLog.ALIMM_TAG, "baidu InterstitialAd onAdFailed :" + message);
						sendInterstitialRequestResult(false, String.format("ad request fail msg is %s", message));
					}

					@Override
					public void onAdPresent() {
						MMLog.i(MMLog.ALIMM_TAG, "baidu InterstitialAd onAdPresent");
					}

					@Override
					public void onAdReady() {
						// This only marks the load as done. The ad appears later, through
						// showInterstitialAd().
						sendInterstitialRequestSuccess();
					}
					
				});
				interAd.loadAd();
				
			}catch(Exception e){
				MMLog.e(MMLog.ALIMM_TAG, "Bidu fail");
				sendInterstitialRequestResult(false, String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}else{
			sendInterstitialRequestResult(false, "activity is null");
		}
	}


	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG, "Baidu Time out");
		sendInterstitialRequestResult(false, "ad request timeout");
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = configCenter.getActivity();
		if(activity != null){
			try{
				// If the base call throws, nothing is shown. With no activity, the whole show is
				// skipped and nothing is reported.
				super.showInterstitialAd();
			}catch (Exception e) {
				e.printStackTrace();
				return;
			}
			interAd.showAd(activity);
			// Show success is reported right after showAd, without waiting for onAdPresent, which
			// only logs.
			sendInterstitialShowSucceed();
		}
	}
	
}
