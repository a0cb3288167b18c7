/*
 * Carries one homework assignment: its text, status labels, score, owning training and two flags,
 * each exposed through a matching getter and setter with no checks. Unlike the exam and
 * training-class beans, it does not implement Serializable.
 */
package com.example.trainclass.bean;

public class HomeWork {

	private String Description; // 作业要求
	/**
	 * Boolean getters use the is- prefix, so EditFlag is read through isEditFlag and reads false
	 * when never set.
	 */
	private boolean EditFlag; // 是否可编辑
	private String StatusName;// 作业状态
    private String Code; //编号
    private String EndDate; //结束时间
    private String UserStatus; // 用户状态
    private String Name; // 作业名称
    private String Type; // 类型
    /**
     * Score, TrainingId and Id are ints and read 0 until set, so a score of 0 cannot be told apart
     * from a score that was never filled in.
     */
    private int Score;//得分
    private int TrainingId; // 所属id
    private String Content; // 作业内容
    private String TrainingName; //所属名称
    private int Id ;// 作业Id
    /**
     * KhFlag, like EditFlag, reads false unless a setter has stored true.
     */
    private boolean KhFlag; //考核标记
    
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public boolean isEditFlag() {
		return EditFlag;
	}
	public void setEditFlag(boolean editFlag) {
		EditFlag = editFlag;
	}
	public String getStatusName() {
		return StatusName;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getUserStatus() {
		return UserStatus;
	}
	public void setUserStatus(String userStatus) {
		UserStatus = userStatus;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public int getTrainingId() {
		return TrainingId;
	}
	public void setTrainingId(int trainingId) {
		TrainingId = trainingId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getTrainingName() {
		return TrainingName;
	}
	public void setTrainingName(String trainingName) {
		TrainingName = trainingName;
	}
	 
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public boolean isKhFlag() {
		return KhFlag;
	}

	public void setKhFlag(boolean khFlag) {
		KhFlag = khFlag;
	}

   

}
