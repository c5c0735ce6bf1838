/*
 * Loads and shows an interstitial from the com.qq.e SDK. handle() reads appid and pid from netset,
 * then starts the full timer, creates the InterstitialAD with a listener, and loads it. The
 * receive, no-ad, click, close and exposure callbacks become base interstitial reports.
 * showInterstitialAd() displays the loaded ad, and show success comes from onADExposure rather
 * than from the show call.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;

import com.telnenor.adapters.MMUInterstitalAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GuangDianTongInterstitialAdapter extends MMUInterstitalAdapter{

	private InterstitialAD iad;
	
	public GuangDianTongInterstitialAdapter(MMUConfigInterface mmuConfigInterface, SDKEntity.Ration ration) {
		super(mmuConfigInterface, ration);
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
		MMLog.d(MMLog.ALIMM_TAG, "GuangDianTong finish");
	}

	@Override
	public void handle() {
		
		try{
			// If the base handle() throws, this returns without reporting any result.
			super.handle();
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Activity activity = configCenter.getActivity();
		if(activity != null ){
			try{
				
				JSONObject json = new JSONObject(getRation().netset);
				String appID = json.getString("appid");
				String pID = json.getString("pid");
				
				// The timer starts only after both keys parse, so a malformed netset fails through
				// the catch before any timer runs.
				startFullTimer();
				SDKSrcConfig.setSdkSrc("ADSMOGO");
				iad = new InterstitialAD(activity, appID, pID);
				iad.setADListener(new InterstitialADListener() {

					@Override
					public void onADClicked() {
						MMLog.d(MMLog.ALIMM_TAG, "GuangDianTong onClicked");
						sendInterstitialClickCount();
					}

					@Override
					public void onADClosed() {
						sendInterstitialCloseed(false);
					}

					@Override
					public void onADLeftApplication() {
						
					}

					@Override
					public void onADOpened() {
						
					}

					@Override
					public void onADReceive() {
						sendInterstitialRequestSuccess();
					}

					@Override
					public void onADExposure() {
						MMLog.i(MMLog.ALIMM_TAG, "GuangDianTong onExposure show");
						// Show success is reported on exposure, once the SDK says the ad was
						// actually seen.
						sendInterstitialShowSucceed();
					}

					@Override
					public void onNoAD(int code) {
						MMLog.e(MMLog.ALIMM_TAG, "GuangDianTong onFail code:" + code);
						sendInterstitialRequestResult(false, String.format("ad request fail code is %s", code));
					}
					
				});
				
				iad.loadAD();
			}catch (Exception e) {
				MMLog.e(MMLog.ALIMM_TAG, "gdt fail error:" + e.getMessage());
				sendInterstitialRequestResult(false, String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}else{
			sendInterstitialRequestResult(false, "activity is null");
		}
	}
	
	@Override
	public void requestTimeOut() {
		// The base timeout handling runs before this adapter's own failure report.
		super.requestTimeOut();
		MMLog.e(MMLog.ALIMM_TAG, "gdt requestTimeOut");
		sendInterstitialRequestResult(false, "ad request timeout");
	}

	@Override
	public void showInterstitialAd() {
		try{
			super.showInterstitialAd();
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// iad is set only by handle(), and show() runs only if the base check did not throw.
		iad.show();
	}
}
