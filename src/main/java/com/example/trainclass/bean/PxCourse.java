/*
 * Describes one course through plain getter and setter pairs. The credit, duration and id values
 * are ints, while the browse score, type, image, title, standards and teacher stay as text.
 */
package com.example.trainclass.bean;

public class PxCourse {

	private String BrowseScore;// 浏览分数
	private String CourseType; // 课程类型
	/**
	 * Credit, Duration, FinishCredit and Id read 0 until set. Comparing FinishCredit with Credit,
	 * for example 2 of 3, is left to callers.
	 */
	private int Credit; // 课程学分
	private int Duration; // 课程时长
	private int FinishCredit; // 完成学分
	private int Id; // 课程Id
	private String Img; // 图片
	private String Name; // 标题
	/**
	 * RequiredFlag is read through isRequiredFlag and reads false unless it has been set to true.
	 */
	private boolean RequiredFlag; // 必修选修
	private String Standards; // 达标标准
	private String Teacher;// 老师

	public String getBrowseScore() {
		return BrowseScore;
	}

	public void setBrowseScore(String browseScore) {
		BrowseScore = browseScore;
	}

	public String getCourseType() {
		return CourseType;
	}

	public void setCourseType(String courseType) {
		CourseType = courseType;
	}

	public int getCredit() {
		return Credit;
	}

	public void setCredit(int credit) {
		Credit = credit;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public int getFinishCredit() {
		return FinishCredit;
	}

	public void setFinishCredit(int finishCredit) {
		FinishCredit = finishCredit;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isRequiredFlag() {
		return RequiredFlag;
	}

	public void setRequiredFlag(boolean requiredFlag) {
		RequiredFlag = requiredFlag;
	}

	public String getStandards() {
		return Standards;
	}

	public void setStandards(String standards) {
		Standards = standards;
	}

	public String getTeacher() {
		return Teacher;
	}

	public void setTeacher(String teacher) {
		Teacher = teacher;
	}

}
