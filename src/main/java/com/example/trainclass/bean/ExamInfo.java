/*
 * Holds one exam's descriptive and scoring data as plain properties, with a getter and setter pair
 * for each field and no logic between them. Most values, including scores, counts, limits and
 * times, are kept as text, so any arithmetic or comparison is left to the caller after parsing.
 * Implementing Serializable lets an instance be written out and read back whole.
 */
package com.example.trainclass.bean;

import java.io.Serializable;

public class ExamInfo implements Serializable {

	/**
	 * Field names begin with a capital letter, while the accessors below use the usual get/set
	 * spelling of the same word.
	 */
	private String Description; // 考试描述
	private String ExamCredit; // 学分
	private String ThemeCount; // 试题数
	private String ExamTitle; // 名称
	private String SeeAnwserFlag; // 是否查看答案
	private String PassingScore; // 通过分数
	private String StartTime; // 开始时间
	private String Status; // 状态
	/**
	 * HighScore, PassingScore and TotalScore are strings, so comparing them as text would put
	 * "100" before "60"; parse them to numbers before comparing a high score with the passing
	 * score.
	 */
	private String HighScore; // 最高分数
	private String TotalScore; // 总分
	/**
	 * ExamId is an int, so an instance whose id was never set reports 0 rather than null, unlike
	 * the text fields.
	 */
	private int ExamId; // id
	private String LattemptNumber; // 尝试次数
	private String TimeLimit; // 考试时间
	private String TriesLimit;// 考试次数
	private String EndTime; // 结束时间

	private String ExamObject;// 考试对象
	/**
	 * UserCount is an int and reads 0 until set, while the similar count fields above are strings.
	 */
	private int UserCount;// 用户人数

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getExamCredit() {
		return ExamCredit;
	}

	public void setExamCredit(String examCredit) {
		ExamCredit = examCredit;
	}

	public String getThemeCount() {
		return ThemeCount;
	}

	public void setThemeCount(String themeCount) {
		ThemeCount = themeCount;
	}

	public String getExamTitle() {
		return ExamTitle;
	}

	public void setExamTitle(String examTitle) {
		ExamTitle = examTitle;
	}

	public String getSeeAnwserFlag() {
		return SeeAnwserFlag;
	}

	public void setSeeAnwserFlag(String seeAnwserFlag) {
		SeeAnwserFlag = seeAnwserFlag;
	}

	public String getPassingScore() {
		return PassingScore;
	}

	public void setPassingScore(String passingScore) {
		PassingScore = passingScore;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getHighScore() {
		return HighScore;
	}

	public void setHighScore(String highScore) {
		HighScore = highScore;
	}

	public String getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}

	public int getExamId() {
		return ExamId;
	}

	public void setExamId(int examId) {
		ExamId = examId;
	}

	public String getLattemptNumber() {
		return LattemptNumber;
	}

	public void setLattemptNumber(String lattemptNumber) {
		LattemptNumber = lattemptNumber;
	}

	public String getTimeLimit() {
		return TimeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		TimeLimit = timeLimit;
	}

	public String getTriesLimit() {
		return TriesLimit;
	}

	public void setTriesLimit(String triesLimit) {
		TriesLimit = triesLimit;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getExamObject() {
		return ExamObject;
	}

	public void setExamObject(String examObject) {
		ExamObject = examObject;
	}

	public int getUserCount() {
		return UserCount;
	}

	public void setUserCount(int userCount) {
		UserCount = userCount;
	}

}
