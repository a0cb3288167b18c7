/*
 * Serializable record of one exam's settings and results, filled and read field by field through
 * getters and setters that do no validation. Most values, including scores, counts, limits and
 * times, are kept as strings exactly as set, so any arithmetic or comparison needs the caller to
 * parse them first; only the exam id and user count are ints. Every string field stays null and
 * both ints stay 0 until a setter runs.
 */
package com.example.module.me.bean;

import java.io.Serializable;

public class ExamInfoBean implements Serializable {

    /**
     * Field names start with a capital letter; each setter copies its argument unchanged, so null
     * or an empty string is stored as given.
     */
    private String Description;
    private String ExamCredit;
    private String ThemeCount;
    private String ExamTitle;
    private String SeeAnwserFlag;
    private String PassingScore;
    private String StartTime;
    private String Status;
    private String HighScore;
    private String TotalScore;
    /**
     * Unlike the other values these two are primitive ints, so an exam never given an id or user
     * count reads 0 for each rather than null.
     */
    private int ExamId;
    private int UserCount;
    private String LattemptNumber;
    private String TimeLimit;
    private String TriesLimit;
    private String EndTime;
    private String ExamObject;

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

    /**
     * This setter and setUserCount name the parameter in lower case and assign the capitalized
     * field directly; the effect is the same as the this-qualified setters above.
     */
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
