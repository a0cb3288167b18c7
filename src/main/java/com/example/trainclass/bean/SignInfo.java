/*
 * Describes one sign slot: its start and end times, a type and a display flag, all kept as text
 * with no parsing or range check.
 */
package com.example.trainclass.bean;

public class SignInfo {

	private String BeginTime; // 开始时间
	private String EndTime; // 结束时间
	private String SignTyp; // 签到类型
	/**
	 * SignFlag is text rather than a boolean, so callers compare its content instead of testing
	 * true or false.
	 */
	private String SignFlag; // 是否显示签到、签退

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getSignFlag() {
		return SignFlag;
	}

	public void setSignFlag(String signFlag) {
		SignFlag = signFlag;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getSignTyp() {
		return SignTyp;
	}

	public void setSignTyp(String signTyp) {
		SignTyp = signTyp;
	}

}
