/*
 * Loads a banner from the com.qq.e SDK into the host layout for the banner adapter base. handle()
 * rejects medium and larger banner sizes, reads appid and pid from netset, and creates a
 * BannerView with setRefresh(0). It adds the banner to the host centred, at 320x50 dip or
 * wrap-content in automatic mode. Only onADReceiv and onNoAD report, as success or failure with
 * the banner view; the other callbacks are empty. clearCache() tears the banner down before the
 * base cleanup runs.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GuangDianTongAdapter extends MMUBannerAdapter{


	BannerView banner;
	
	/**
	 * These hold the layout width and height in pixels, or WRAP_CONTENT in automatic mode.
	 */
	private double px320;
	private double px50;
	
	public GuangDianTongAdapter(MMUConfigInterface mmuConfigInterface, SDKEntity.Ration ration) {
		super(mmuConfigInterface, ration);
	}

	@Override
	public SDKEntity.Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG + "gdt requestTimeOut");
		sendResult(false, banner,"ad request timeout");
	}

	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG + "GuangDianTong finish");
	}

	@Override
	public void handle() {
		MMLog.d(MMLog.ALIMM_TAG + "GuangDianTong handle");
		try{
			// Only a NullPointerException from the base handle() is caught and ends the request
			// silently.
			super.handle();
		}catch (NullPointerException e) {
			return;
		}
		Activity activity = configCenter.getActivity();
		if(activity != null ){
			try{
				startTimer();
				
				// Medium and larger banners fail at once with "not support size". Every other
				// size, including automatic, loads the standard banner.
				if(!(mmuSize == MMUSize.MMUMediumBanner || mmuSize == MMUSize.MMULargerBanner)){
					
					JSONObject json = new JSONObject(getRation().netset);
					String appID = json.getString("appid");
					String pID = json.getString("pid");


					SDKSrcConfig.setSdkSrc("ADSMOGO");
			        banner = new BannerView(activity, ADSize.BANNER, appID, pID);
			        banner.setRefresh(0);
			        banner.setADListener(new BannerADListener() {

						@Override
						public void onADCloseOverlay() {
							
						}

						@Override
						public void onADClosed() {
							
						}

						@Override
						public void onADLeftApplication() {
							
						}

						@Override
						public void onADOpenOverlay() {
							
						}

						@Override
						public void onADReceiv() {
							MMLog.i(MMLog.ALIMM_TAG, "gdt Succeed");
							sendResult(true, banner,null);
						}

						@Override
						public void onNoAD(int code) {
							MMLog.e(MMLog.ALIMM_TAG, "gdt fail code:" + code);
							sendResult(false, banner,String.format("ad request fail code is %s", code));
						}

						@Override
						public void onADExposure() {
							
						}

						@Override
						public void onADClicked() {
							
						}
			        	
			        });
			        // Loading starts before the view is added to the host, and results arrive only
			        // through the listener above.
			        banner.loadAD();

					// WRAP_CONTENT is -2, which survives the int casts below, so automatic mode
					// wraps both sides. Any other size uses 320x50 dip converted to pixels.
					if(mmuSize == MMUSize.MMUAutomaticScreen){
						px320 = LayoutParams.WRAP_CONTENT;
						px50 = LayoutParams.WRAP_CONTENT;
					}else{
						px320 = (int)CMPluginBridge.dipToPixels(320);
						px50 = (int)CMPluginBridge.dipToPixels(50);
					}
			        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)px320, (int)px50);
			        lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
					mMUConfigInterface.addMogoView(banner, lp);
					
				}else{
					sendResult(false, null ,String.format("ad request Exception msg is %s", "not support size"));
				}
			
			}catch (Exception e) {
				MMLog.e(MMLog.ALIMM_TAG + "gdt fail error:" + e.getMessage());
				// banner is null here if the failure came before it was built.
				sendResult(false, banner ,String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}else{
			sendResult(false, null, "activity is null");
		}
	}

	@Override
	public void clearCache() {
		// Nulling the banner after destroy makes a second clearCache() skip this block.
		if(banner != null){
			banner.removeAllViews();
			banner.destroy();
			banner = null;
		}
		super.clearCache();
	}
}
