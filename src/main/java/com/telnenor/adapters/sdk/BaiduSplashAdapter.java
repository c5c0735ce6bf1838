/*
 * Shows a Baidu splash ad in a dialog that swallows key presses. handle() resolves the config
 * interface from its weak reference and the WelcomeProperties config center, starts the splash
 * timer, and reads AppID and AdPlaceID. It then builds the dialog around either a fresh layout or
 * the host's welcome container and creates the SplashAd inside it. Reported failures, including
 * timeout, go through sendReqFailAndClose, which dismisses the dialog before the base report.
 * configCenter is shared between handle() and closeAd().
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUSplashAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class BaiduSplashAdapter extends MMUSplashAdapter{

	/**
	 * These fields are set only in handle(). Before that, closeAd() hits a null configCenter, and
	 * its catch just logs the exception.
	 */
	private MMUConfigInterface mMUConfigInterface;
	private WelcomeProperties configCenter;
	private Dialog umWelcomeDialog;
	private String AdPlaceID;
	
	public BaiduSplashAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
		
	}

	@Override
	public void sendReqFailAndClose(String errorMessage) {
		// The dialog is dismissed before the base class reports the failure.
		closeAd();
		super.sendReqFailAndClose(errorMessage);
	}
	
	final void closeAd() {
		try {
			Activity a = configCenter.getActivity();
			// With no live activity, the dialog is left alone and umWelcomeDialog keeps its
			// reference.
			if (a == null || a.isFinishing()) {
				return;
			}

			if (umWelcomeDialog != null && umWelcomeDialog.isShowing()) {
				umWelcomeDialog.dismiss();
				// Clearing the field makes later calls, such as finish() after onAdDismissed, do
				// nothing.
				umWelcomeDialog = null;
			}
		} catch (Exception e) {
			MMLog.e(e, "");
		}
	}
		
	/**
	 * Consumes every key-down event, so keys such as back never reach the default dialog handling
	 * and cannot close the splash early.
	 */
	private class WelcomeDialog extends Dialog {


		WelcomeDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 禁用事件
			return true;
		}
	};
	
	@Override
	public SDKEntity.Ration click() {
		return null;
	}

	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG, "baidu splash finish");
		// The timer is stopped first, so it cannot report a timeout after the ad has finished.
		shoutdownTimer();
		closeAd();
	}

	@Override
	public void handle() {
		MMLog.d(MMLog.ALIMM_TAG, "baidu splash handle");
		// The config interface is held weakly. If it or the config center or activity is gone,
		// handle() returns without reporting anything.
		mMUConfigInterface = mMUConfigInterfaceReference.get();
		if (mMUConfigInterface != null) {
			configCenter = (WelcomeProperties) mMUConfigInterface.getMMUConfigCenter();
			if (configCenter != null) {
				Activity activity = configCenter.getActivity();
				if(activity != null){
					try{
						startSplashTimer();
						
						JSONObject json = new JSONObject(getRation().netset);
						String appID = json.getString("AppID");
						 AdPlaceID = json.getString("AdPlaceID");
						 
						 // Empty values also fail the request, while missing keys throw into the
						 // catch below.
						 if(TextUtils.isEmpty(AdPlaceID) || TextUtils.isEmpty(appID)){
							 sendReqFailAndClose(String.format("ad request fail msg is %s", "baidu key is error"));
							 return;
						 }
						 
						SplashAd.setAppSid(activity, appID);
					}catch (Exception e) {
						MMLog.e(MMLog.ALIMM_TAG, "baidu splash err" + e);
						sendReqFailAndClose(String.format("ad request Exception msg is %s", e.getMessage()));
						// This return keeps the dialog and ad from being built after a failure has
						// already been reported.
						return;
					}
					SplashAdListener listener = new SplashAdListener(){

						@Override
						public void onAdClick() {
							MMLog.e(MMLog.ALIMM_TAG, "baidu splash onAdClick");
							sendAdClicked(getRation());
						}

						@Override
						public void onAdDismissed() {
							MMLog.e(MMLog.ALIMM_TAG, "baidu splash onAdDismissed");
							// The dialog is closed before the close is reported.
							closeAd();
							sendAdClosed();
						}

						@Override
						public void onAdFailed(String message) {
							MMLog.e(MMLog.ALIMM_TAG, "baidu splash onAdFailed:  " + message);
							sendReqFailAndClose(String.format("ad request fail msg is %s", message));
						}

						@Override
						public void onAdPresent() {
							MMLog.e(MMLog.ALIMM_TAG, "baidu splash onAdPresent");
							// Request success and show are both reported only once the ad is
							// actually presented.
							sendRequestSuccess(null);
							sendAdShow();
						}
						
					};
					umWelcomeDialog = new WelcomeDialog(
							activity,
							configCenter.getStyle()
							);
					umWelcomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					ViewGroup container = configCenter.getWelcomeContainer();
					ViewGroup iv = null;
					// With no custom container, a new layout serves as both the dialog content and
					// the ad parent. Otherwise the ad goes into the child with id
					// "telnenor_layout_iv"; a container without it fails the request.
					if(container == null){
						container = iv = new RelativeLayout(activity);
					}else{
						iv = (ViewGroup) container.findViewById(
								activity.getResources().getIdentifier("telnenor_layout_iv", "id", activity.getPackageName()));
						if(iv == null){
							sendReqFailAndClose(String.format("ad request fail msg is %s", "telnenor_layout_iv not found"));
							return;
						}
					}
					try {
						// A failed setContentView is only logged; the dialog is still shown and
						// the ad still created.
						umWelcomeDialog.setContentView(container);
					} catch (Exception e) {
						MMLog.e("can't open welcome with customer viewgroup.",e);
					}
					try {
						// If the activity's window is gone, show() throws BadTokenException, which
						// is only logged, and SplashAd is still created below.
						umWelcomeDialog.show();
					} catch (WindowManager.BadTokenException e) {
						MMLog.e("can`t open welcome ads,the parent activity has finished.", e);
					}
					
					// The SplashAd instance is not kept, so results arrive only through the
					// listener.
					new SplashAd(activity, iv, listener, AdPlaceID, true);
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG, "baidu splash Time out");
		sendReqFailAndClose("ad request timeout");
	}

}
