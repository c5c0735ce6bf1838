/*
 * Single callback that receives the ration whose click is to be counted.
 */
package com.telnenor.listener;

import com.taobao.newxp.network.SDKEntity;

public interface MMUCoreClickListener {
	public void countClick(SDKEntity.Ration ration);
}
