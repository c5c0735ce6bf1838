/*
 * Interstitial callbacks: a stale-dated error message, a successful show for a ration, and closing
 * the button ad, which returns a boolean.
 */
package com.telnenor.listener;

import com.taobao.newxp.network.SDKEntity;

public interface MMUInterstitialCoreListener{
	public void onInterstitialStaleDated(String errorMessage);
	public void sendInterstitialShowSucceed(SDKEntity.Ration ration);
	public boolean closeInterstitialButtonAD();
}
