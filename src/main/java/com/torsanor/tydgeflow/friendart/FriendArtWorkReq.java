/*
 * Holds the search, time, date range, sort and paging fields of a friend artwork query. The date
 * setters only take effect while no raw date is recorded yet, and reset() clears the other filters
 * to empty strings and page 1 of size 10 while restoring the recorded dates.
 */
package com.torsanor.tydgeflow.friendart;

import android.text.TextUtils;

import com.torsanor.tydgeflow.util.DateUtils;

public class FriendArtWorkReq {
	public String search = "";
	public String time = "";
	public String beginDate = "";
	public String endDate = "";
	public String thumbsUpOrder = "";
	public String commentOrder = "";

	public int pageNo = 1;
	public int pageSize = 10;

	/**
	 * 首次设置的起止日期，reset() 时恢复为这两个值
	 */
	public String rawBeginDate;
	public String rawEndDate;

	/**
	 * Ignored once rawBeginDate is non-empty; otherwise the converted value becomes both the
	 * restore point for reset() and the current beginDate.
	 */
	public void setBeginDate(String raw) {
		if (TextUtils.isEmpty(rawBeginDate)) {
			rawBeginDate = DateUtils.toQueryDate(raw);
			beginDate = rawBeginDate;
		}
	}

	public void setEndDate(String raw) {
		if (TextUtils.isEmpty(rawEndDate)) {
			rawEndDate = DateUtils.toQueryDate(raw);
			endDate = rawEndDate;
		}
	}

	public void reset() {
		search = "";
		time = "";
		beginDate = rawBeginDate;
		endDate = rawEndDate;
		thumbsUpOrder = "";
		commentOrder = "";
		pageNo = 1;
		pageSize = 10;
	}

	@Override
	public String toString() {
		return "FriendArtWorkReq{" +
			"search='" + search + '\'' +
			", time='" + time + '\'' +
			", beginDate='" + beginDate + '\'' +
			", endDate='" + endDate + '\'' +
			", thumbsUpOrder='" + thumbsUpOrder + '\'' +
			", commentOrder='" + commentOrder + '\'' +
			", pageNo=" + pageNo +
			", pageSize=" + pageSize +
			'}';
	}
}
