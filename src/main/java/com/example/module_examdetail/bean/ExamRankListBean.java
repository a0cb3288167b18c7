/*
 * Carries one entry of an exam ranking: exam, user and group ids, display strings, a score, a rank
 * and a status, each read and written through a matching getter and setter with no checks.
 */
package com.example.module_examdetail.bean;

/**
 * @function 点击on-line考试列表中的排行时的 json数据
 */
public class ExamRankListBean {


    /**
     * The int ids default to 0 and the string fields to null until set.
     */
    private int ExamId;
    private int UserId;
    private String GroupName;
    private int GroupId;
    private String Avatar;
    /**
     * The score is kept as a String, not a number, so sorting or comparing scores needs parsing
     * first; Rank is an int stored as given and is never computed from the score here.
     */
    private String ExamScore;
    private int Rank;
    private String Status;
    private String UserName;

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int ExamId) {
        this.ExamId = ExamId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getExamScore() {
        return ExamScore;
    }

    public void setExamScore(String ExamScore) {
        this.ExamScore = ExamScore;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int Rank) {
        this.Rank = Rank;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
