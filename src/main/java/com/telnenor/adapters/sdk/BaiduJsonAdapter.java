/*
 * Shows a Baidu banner inside the host layout through AdService. handle() reads AppID and
 * AdPlaceID from the ration's netset and builds a RelativeLayout wrapper sized from the configured
 * size and screen orientation. It hands the wrapper to AdService with this adapter as listener,
 * then adds it to the host still invisible. The AdViewListener callbacks then report the outcome:
 * onAdShow makes the wrapper visible and sends success, onAdFailed sends failure, and onAdClick
 * forwards to the core listener. clearCache() destroys the service before the base cleanup runs.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class BaiduJsonAdapter extends MMUBannerAdapter implements AdViewListener{


	private String AdPlaceID;
	private RelativeLayout adViewrelativeLayout;
	
	AdView adView;
	AdService mAdService;
	
	public BaiduJsonAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
		
	}

	@Override
	public SDKEntity.Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG + "Baidu Time out");
		// adViewrelativeLayout is still null here if handle() failed before building the wrapper.
		sendResult(false, adViewrelativeLayout,"ad request timeout");
	}

	@Override
	public void onAdClick(JSONObject json) {
		// The click goes straight to the core listener with this adapter's ration; nothing is
		// posted to a handler.
		if(mmuBaseCoreListener != null){
			mmuBaseCoreListener.onClick(getRation());
		}
	}

	@Override
	public void onAdClose(JSONObject json) {
		
	}

	@Override
	public void onAdFailed(String message) {
		MMLog.e(MMLog.ALIMM_TAG+"Baidu Fail msg is " + message);
		Activity activity = configCenter.getActivity();
		// Once the activity is gone or finishing, the failure is only logged and no result is
		// sent, which leaves the timeout path as the remaining report.
		if(activity != null && !activity.isFinishing()){
			sendResult(false, adViewrelativeLayout ,String.format("ad request fail msg is %s", message));
		}
	}

	@Override
	public void onAdReady(AdView view) {
		
	}

	@Override
	public void onAdShow(JSONObject json) {
		MMLog.d(MMLog.ALIMM_TAG+"Baidu Success");
		Activity activity = configCenter.getActivity();
		if(activity != null && !activity.isFinishing()){
			
			// The wrapper was added invisible in handle(), and it becomes visible only once the
			// SDK reports a displayed ad.
			if(adViewrelativeLayout != null){
				adViewrelativeLayout.setVisibility(View.VISIBLE);
			}
			sendResult(true, adViewrelativeLayout,null);
		}
	}

	@Override
	public void onAdSwitch() {
		
	}

	@Override
	public void handle() {
		MMLog.i(MMLog.ALIMM_TAG+"baidu handle");
		try{
			super.handle();
		}catch (NullPointerException e) {
			// Only a NullPointerException from the base handle() is caught and ends the request
			// silently; any other exception propagates to the caller.
			return;
		}
		Activity activity = configCenter.getActivity();
		if(activity != null ){
			try{
				startTimer();
				
				JSONObject json = new JSONObject(getRation().netset);
				AdPlaceID = json.getString("AdPlaceID");
				String appID = json.getString("AppID");
				
				AdView.setAppSid(activity, appID);
				adViewrelativeLayout = new RelativeLayout(activity);

				RelativeLayout.LayoutParams bannerlp = null;
				
				RelativeLayout.LayoutParams wrapLp = null;
				
				int bannerWidth = (int)CMPluginBridge.dipToPixels(width);
				int bannerHeight = (int)CMPluginBridge.dipToPixels(height);
				
				// In automatic mode on a portrait screen, the banner fills the width and wraps its
				// height. In landscape, and for every other size, the banner gets the fixed pixel
				// size from width and height, and the wrapper wraps around it.
				if(mmuSize == MMUSize.MMUAutomaticScreen){
					if(CMPluginBridge.isScreenPortrait()){
						bannerlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						wrapLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					}else{
						bannerlp = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
						wrapLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					}
				}else{
					bannerlp = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
					wrapLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}

				// Both the banner inside the wrapper and the wrapper inside the host are centred.
				bannerlp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				wrapLp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				mAdService = new AdService(activity, adViewrelativeLayout, bannerlp, this, AdSize.Banner, AdPlaceID);
				// The wrapper stays hidden while loading, so an empty area is not seen before
				// onAdShow.
				adViewrelativeLayout.setVisibility(View.INVISIBLE);
				mMUConfigInterface.addMogoView(adViewrelativeLayout, wrapLp);

			}catch (Exception e) {
				MMLog.e(MMLog.ALIMM_TAG+"Bidu fail");
				// No view is passed on a setup failure, even when the wrapper had already been
				// built.
				sendResult(false,null,String.format("ad request Exception msg is %s", e.getMessage()));
				
			}
		}else{
			sendResult(false,null,"activity is null");
		}
	}

	@Override
	public void clearCache() {
		
		try {
			// Nulling the service makes a repeated clearCache() skip destroy.
			if(mAdService != null){
				mAdService.destroy();
				mAdService = null;
			}
		} catch (Exception e) {
			// If destroy throws, mAdService keeps its reference. super.clearCache() below runs
			// either way.
			if(adView != null){
				adView = null;
			}
		}
		super.clearCache();
		MMLog.d(MMLog.ALIMM_TAG+"BaiDu Finished");
	}

	@Override
	public void finish() {
		
	}
}
