/*
 * Callbacks for native feed ads: request success with the feed list and its ration, request
 * failure, a click identified by ration and ad index, and show success or failure.
 */
package com.telnenor.listener;

import com.telnenor.config.MMUFeedAdInfo;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

public interface MMUNativeCoreListener {
	public void onRequestSuccess(List<MMUFeedAdInfo> feedAdList, SDKEntity.Ration ration);
	public void onRequestFailure(SDKEntity.Ration ration);
	public void onClickAd(SDKEntity.Ration ration, int adIndex);
	public void onShowSuccess(SDKEntity.Ration ration);
	public void onShowFailure();
}
