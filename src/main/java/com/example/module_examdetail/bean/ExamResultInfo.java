/*
 * Holds the outcome of one exam attempt: counts of right and total answers, a decimal score, a
 * user time string and a pass flag, each set and read directly.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

/**
 * @function 考试结果 参数
 */
public class ExamResultInfo implements Serializable {


    private int DetailId;
    private int RightCount;
    private int TotalCount;
    /**
     * Score is a double, so fractional scores survive; nothing here derives it or PassFlag from
     * the counts, e.g. 8 right out of 10 does not set Score to 80.
     */
    private double Score;
    private String userTime;
    private boolean PassFlag;

    public int getDetailId() {
        return DetailId;
    }

    public void setDetailId(int detailId) {
        DetailId = detailId;
    }

    public int getRightCount() {
        return RightCount;
    }

    public void setRightCount(int rightCount) {
        RightCount = rightCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }

}
