/*
 * Collects timing and status data for a series of requests and turns it into a JSON report. EVT100
 * keeps overall t1, t2, status_t2 and t3 values plus a list of Round records. addRound appends a
 * Round and makes it current, and the setRoundEnd overloads then fill in that current round, so
 * each round's end must be set before the next addRound. buildReport serializes everything, but
 * only once t3 has been set above zero.
 */
package com.taobao.newxp.net;

import com.telnenor.mobile.sdk.config.system.MMLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKStatisticsCollect {

	/**
	 * 纪录投放中每次请求相关数据
	 */
	public static class EVT100 {

		long t1;
		long t2;
		long t3; // 大于0时才构造报文
		int status_t2;// 最后一次请求状态值，默认-1
		List<Round> rounds;
		Round curRound;

		public EVT100() {
			status_t2 = -1;
			rounds = new ArrayList<Round>();
		}

		/**
		 * 添加一次请求，并设为当前请求
		 * 
		 * @param t1
		 *            请求开始时间戳
		 */
		public void addRound(long t1) {
			// Earlier rounds stay in the list, but only the newest one receives later setRoundEnd
			// values.
			curRound = new Round(this);
			curRound.t1 = t1;
			rounds.add(curRound);
		}

		/**
		 * 构造统计报文，t3未设置或出错时返回空串
		 */
		public String buildReport() {
			String attr = "";
			if (t3 > 0) {
				try {
					JSONObject item = new JSONObject();
					item.put("t1", t1);
					item.put("t2", t2);
					item.put("status_t2", status_t2);
					JSONArray array = new JSONArray();
					for (Round round : rounds) {
						JSONObject r = new JSONObject();
						r.put("t1", round.t1);
						r.put("t2", round.t2);
						r.put("id", round.id);
						r.put("status_t2", round.status_t2);
						array.put(r);
					}
					// rounds is stored as the JSON text of the array, so a reader of the report
					// must parse that string value a second time.
					item.put("rounds", array.toString());
					item.put("t3", t3);
					attr = item.toString();
				} catch (Exception e) {
					// On a JSON error the failure is logged and attr stays "", the same result as
					// an unset t3.
					MMLog.e(e, "");
				}
			}
			return attr;
		}

		/**
		 * 设置当前请求结束的时间戳
		 * 
		 * @param t
		 *            时间戳
		 * @param status
		 *            请求状态值
		 */
		public void setRoundEnd(long t, int status) {
			// Before the first addRound there is no current round, so the call is ignored.
			if (curRound != null) {
				curRound.t2 = t;
				curRound.status_t2 = status;
			}
		}

		/**
		 * 设置当前请求结束的时间戳
		 * 
		 * @param t
		 *            时间戳
		 * @param status
		 *            请求状态值
		 * @param id
		 *            请求轮序号
		 */
		public void setRoundEnd(long t, int status, int id) {
			if (curRound != null) {
				curRound.t2 = t;
				curRound.id = id;
				curRound.status_t2 = status;
			}
		}

		/**
		 * 设置开始时间戳
		 * 
		 * @param t1
		 *            时间戳
		 */
		public void setT1(long t1) {
			this.t1 = t1;
		}

		/**
		 * 设置最后一次请求结束时间戳
		 * 
		 * @param t2
		 *            时间戳
		 * @param status_t2
		 *            请求状态值
		 */
		public void setT2(long t2, int status_t2) {
			this.t2 = t2;
			this.status_t2 = status_t2;
		}

		/**
		 * 设置t3时间戳
		 * 
		 * @param t3
		 *            时间戳
		 */
		public void setT3(long t3) {
			this.t3 = t3;
		}

		/**
		 * 纪录一次请求的时间和状态
		 */
		static class Round {
			long t1;
			long t2;
			int status_t2;
			int id; // 请求轮序号，默认-1
			final EVT100 owner;

			Round(EVT100 o) {
				owner = o;
				status_t2 = -1;
				id = -1;
			}
		}
	}
}
