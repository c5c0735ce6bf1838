package com.taobao.newxp.net;

/**
 * 纪录一次请求的时间和状态
 */
class SDKStatisticsCollect$EVT100$Round {
	long t1;
	long t2;
	int status_t2;
	int id; // 请求轮序号，默认-1
	final SDKStatisticsCollect$EVT100 owner;

	SDKStatisticsCollect$EVT100$Round(SDKStatisticsCollect$EVT100 o) {
		// Kept so a round can reach the EVT100 that created it; the constructor only stores it.
		owner = o;
		status_t2 = -1;
		id = -1;
	}
}
