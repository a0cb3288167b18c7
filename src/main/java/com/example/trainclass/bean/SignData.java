/*
 * Groups one day's sign records for a training. It has four SignInfo slots for morning and
 * afternoon sign-in and sign-out, plus the training id, the date text and an open flag, all set
 * and read through plain accessors.
 */
package com.example.trainclass.bean;

public class SignData {

	/**
	 * Each SignInfo slot is null until set, so callers must check a slot before reading its times.
	 */
	private SignInfo PmSignOut; // 下午签退
	private SignInfo PmSignIn; // 下午签到
	private int TrainingId; // 培训id
	private SignInfo AmSignOut; // 上午签退
	private String SignInDate; // 签到日期
	private SignInfo AmSignIn; // 上午签到
	private boolean OpenFlag; // 公开或非公开

	public SignInfo getPmSignOut() {
		return PmSignOut;
	}

	public void setPmSignOut(SignInfo pmSignOut) {
		PmSignOut = pmSignOut;
	}

	public SignInfo getPmSignIn() {
		return PmSignIn;
	}

	public void setPmSignIn(SignInfo pmSignIn) {
		PmSignIn = pmSignIn;
	}

	public SignInfo getAmSignOut() {
		return AmSignOut;
	}

	public void setAmSignOut(SignInfo amSignOut) {
		AmSignOut = amSignOut;
	}

	public SignInfo getAmSignIn() {
		return AmSignIn;
	}

	public void setAmSignIn(SignInfo amSignIn) {
		AmSignIn = amSignIn;
	}

	public boolean isOpenFlag() {
		return OpenFlag;
	}

	public void setOpenFlag(boolean openFlag) {
		OpenFlag = openFlag;
	}

	public int getTrainingId() {
		return TrainingId;
	}

	public void setTrainingId(int trainingId) {
		TrainingId = trainingId;
	}

	public String getSignInDate() {
		return SignInDate;
	}

	public void setSignInDate(String signInDate) {
		SignInDate = signInDate;
	}

}
