/*
 * Callbacks for ad request outcomes and the display lifecycle: success comes as a view with a
 * third-party type (optionally with width and height) or as an MMUAdInfo list, and failure as a
 * plain or an ending variant, alongside show, close, click and stale-interstitial events.
 */
package com.telnenor.listener;

import android.view.ViewGroup;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

public interface MMUBaseCoreListener {
	public void requestAdSuccess(ViewGroup contentView, int thirdType);
	public void requestAdSuccess(List<MMUAdInfo> adInfoList);
	public void requestAdFail(MMUFailureMessage failureMessage);
	public void requestAdFailAndEnd(MMUFailureMessage failureMessage);
	public void requestAdSuccess(ViewGroup contentView,int thirdType, int width, int height);

	public void onAdShow(ViewGroup contentView);
	public void onAdClosed();
	public void onClick(SDKEntity.Ration ration);
	public void onInterstitialStaleDated(String errorMessage);
}
