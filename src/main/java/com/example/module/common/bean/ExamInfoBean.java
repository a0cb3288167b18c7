/*
 * Carries one exam's settings and the user's standing in it as a serializable record, with one
 * getter and setter per field and no validation. Every value is a String except ExamId and
 * UserCount, which are ints, so those two read as 0 rather than null before they are set.
 */
package com.example.module.common.bean;

import java.io.Serializable;

/**
 * SeeAnwserFlag (查看答案标志位)
 * StartTime (考试开始时间)
 * TimeLimit (考试限制时间)
 * ThemeCount (考试题目数量)
 * ExamCredit (考试学分)
 * EndTime (考试结束时间)
 * Description (考试描述)
 * TriesLimit (考试次数)
 * TotalScore (考试总分)
 * PassingScore (考试及格分数)
 * ExamTitle (考试标题)
 * ExamId ：考试id
 */
public class ExamInfoBean implements Serializable {

    /**
     * As in CourseInfoBean there is no serialVersionUID, so changing these fields alters the
     * derived one and copies serialized earlier stop deserializing.
     */
    private String Description;
    private String ExamCredit;
    private String ThemeCount;
    private String ExamTitle;
    private String SeeAnwserFlag;
    /**
     * PassingScore and TotalScore are text, so a pass check must parse them; for example a
     * HighScore of "100" against a PassingScore of "60" has to compare 100 and 60 as numbers,
     * since String compareTo would rank "100" below "60".
     */
    private String PassingScore;
    private String StartTime;
    private String Status;
    private String HighScore;
    private String TotalScore;
    /**
     * An int, unlike the String ExamId in CourseInfoBean: an unset value reads as 0, which looks
     * the same as a real id of 0, and ids taken from that class must be parsed first.
     */
    private int ExamId;
    private String LattemptNumber;
    private String TimeLimit;
    private String TriesLimit;
    private String EndTime;
    private String ExamObject;
    /**
     * Primitive, so it defaults to 0 and cannot be set to an empty state; CourseInfoBean keeps its
     * UserCount as a String instead.
     */
    private int UserCount;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getThemeCount() {
        return ThemeCount;
    }

    public void setThemeCount(String ThemeCount) {
        this.ThemeCount = ThemeCount;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String ExamTitle) {
        this.ExamTitle = ExamTitle;
    }

    public String getSeeAnwserFlag() {
        return SeeAnwserFlag;
    }

    public void setSeeAnwserFlag(String SeeAnwserFlag) {
        this.SeeAnwserFlag = SeeAnwserFlag;
    }

    public String getPassingScore() {
        return PassingScore;
    }

    public void setPassingScore(String PassingScore) {
        this.PassingScore = PassingScore;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getHighScore() {
        return HighScore;
    }

    public void setHighScore(String HighScore) {
        this.HighScore = HighScore;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int ExamId) {
        this.ExamId = ExamId;
    }

    public String getLattemptNumber() {
        return LattemptNumber;
    }

    public void setLattemptNumber(String LattemptNumber) {
        this.LattemptNumber = LattemptNumber;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String TimeLimit) {
        this.TimeLimit = TimeLimit;
    }

    public String getTriesLimit() {
        return TriesLimit;
    }

    public void setTriesLimit(String TriesLimit) {
        this.TriesLimit = TriesLimit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getExamObject() {
        return ExamObject;
    }

    public void setExamObject(String ExamObject) {
        this.ExamObject = ExamObject;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }
}
