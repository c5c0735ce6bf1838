/*
 * Shows a splash ad from the SplashAD SDK inside a Dialog that swallows key presses, and reports
 * its outcome to the MMUSplashAdapter base class. handle reads the app id and placement id from
 * the ration's netset JSON, shows the dialog over the activity taken from WelcomeProperties, then
 * passes the ad container and a listener to SplashAD. Each close or failure path (dismissal, no
 * ad, exception, timeout, finish) goes through closeAd to dismiss the dialog. handle must run
 * first, since it is what sets configCenter and umWelcomeDialog.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUSplashAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GuangDianTongSplashAdapter extends MMUSplashAdapter {
		
		private MMUConfigInterface mMUConfigInterface;
		/**
		 * Filled only by handle; closeAd dereferences it inside a try, so calling closeAd before
		 * handle is logged rather than thrown.
		 */
		private WelcomeProperties configCenter;
		private Dialog umWelcomeDialog;
		
		public GuangDianTongSplashAdapter(MMUConfigInterface configInterface, SDKEntity.Ration r) {
			super(configInterface, r);
		}

		@Override
		public SDKEntity.Ration click() {
			// Clicks are not reported through this method; it yields no ration.
			return null;
		}
		public void closeAd() {
			// Dismisses only while the activity is alive and the dialog is showing, so repeated
			// calls from the close and failure paths are harmless; any exception is logged, not
			// thrown.
			try{
				Activity activity = configCenter.getActivity();
	            if (activity != null && !activity.isFinishing()) {
	            	if (null != umWelcomeDialog && umWelcomeDialog.isShowing()) {
	            	    umWelcomeDialog.dismiss();
	            	}
	            }
			}catch(Exception e){
				MMLog.e(e, "");
			}
		}

		@Override
		public void finish() {
			// Ends the timer through shoutdownTimer, then dismisses the dialog; unlike the two
			// overrides below, it reports nothing to the base class.
			shoutdownTimer();
			MMLog.d(MMLog.ALIMM_TAG,"gdt finish");
			closeAd();
		}

		@Override
		public void handle() {
			MMLog.d(MMLog.ALIMM_TAG,"gdt splash handle");
			try {
				mMUConfigInterface = mMUConfigInterfaceReference.get();
				// If the config interface, configCenter or activity is null, handle returns
				// without starting the timer or reporting any result.
				if (mMUConfigInterface != null) {
					configCenter = (WelcomeProperties) mMUConfigInterface.getMMUConfigCenter();
	           
	           if (configCenter != null) {
		           Activity activity = configCenter.getActivity();
		            if (activity != null) {
		            	// The timer starts before netset is parsed, so a missing "appid" or "pid"
		            	// key throws JSONException into the outer catch, which reports failure and
		            	// closes.
		            	startSplashTimer();
		                JSONObject json = new JSONObject(getRation().netset);
		                String appId = json.getString("appid");
		                String posId = json.getString("pid");
		                
		                SDKSrcConfig.setSdkSrc("ADSMOGO");
		                // Swallows key presses (including back) while the splash is showing
		                umWelcomeDialog = new Dialog(activity, configCenter.getStyle()){
							@Override
							public boolean onKeyDown(int keyCode, KeyEvent event) {
								return true;
							}
                           
		                };
		                // Must come before setContentView, because Android rejects window features
		                // requested after content is added.
		                umWelcomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		                
		                ViewGroup parentView = configCenter.getWelcomeContainer();
		                final ViewGroup splashView;
		                // With no configured container, a new RelativeLayout is both the dialog
		                // content and the ad view; otherwise the ad goes into the child named
		                // telnenor_layout_iv, whose id is resolved at runtime with getIdentifier.
		                if (parentView == null) {
		                	splashView = parentView = new RelativeLayout(activity);
		                } else {
		                	splashView = (ViewGroup) parentView.findViewById(activity.getResources().getIdentifier("telnenor_layout_iv", "id", activity.getPackageName()));
		                }
		            
		            	// Failures to set the content or show the dialog are only logged, so
		            	// SplashAD is still created; BadTokenException means the activity's window
		            	// is no longer valid.
		            	try {
		            	umWelcomeDialog.setContentView(parentView);
		            	} catch (Exception e) {
		            		MMLog.e("can't open welcome with customer viewgroup.", e);
		            	}
		            	try {
		            		umWelcomeDialog.show();
		            	} catch (WindowManager.BadTokenException e) {
		            		MMLog.e("can`t open welcome ads,the parent activity has finished.",e);
		            	}
		                		            		
		        		// Maps SDK events onto base-class reports: a presented ad counts as
		        		// request success and then a show, dismissal closes, and onNoAD closes
		        		// with the numeric code in the message.
		        		SplashADListener listerner=new SplashADListener(){

		        			@Override
		        			public void onADClicked() {
		        				
		        			}

		        			@Override
		        			public void onADDismissed() {
		        				MMLog.e(MMLog.ALIMM_TAG,"onAdDismissed ");
		        				sendAdClosed();
		        			}

		        			@Override
		        			public void onADPresent() {
		        				sendRequestSuccess(null);
		        				sendAdShow();
		        				MMLog.i(MMLog.ALIMM_TAG,"gdt onAdPresent");
		        			}

		        			@Override
		        			public void onADTick(long millisUntilFinished) {
		        				
		        			}

		        			@Override
		        			public void onNoAD(int code) {
		        				MMLog.e(MMLog.ALIMM_TAG,"onAdFailed code: "+code );
		        				sendReqFailAndClose(String.format("ad request fail code is %s", code));
		        			}
		        			
		        		};
		        		// Constructing SplashAD with the container and listener is the only call
		        		// that starts the ad; the instance is not kept, so later events arrive
		        		// only through the listener.
		        		new SplashAD(activity,splashView, appId, posId,listerner);
		        		
		            }
	           }
	           
			}
			} catch (Exception e) {
				MMLog.e(MMLog.ALIMM_TAG, "gdt splash err" + e);
				sendReqFailAndClose(String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}

		@Override
		public void requestTimeOut() {
			MMLog.e(MMLog.ALIMM_TAG,"gdt splash Time out");
			sendReqFailAndClose("ad request timeout"); 
		}
		
		@Override
		public void sendAdClosed() {
			// Dismisses the dialog before the base class handles the close; sendReqFailAndClose
			// below follows the same order.
			closeAd();
			super.sendAdClosed();
		}

		@Override
		public void sendReqFailAndClose(String errorMessage) {
			closeAd();
			super.sendReqFailAndClose(errorMessage);
		}
		
}
