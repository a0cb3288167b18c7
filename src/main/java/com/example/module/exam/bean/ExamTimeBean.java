/*
 * Holds three strings, the used time, the remaining time and the largest grade, set through the
 * three-argument constructor or the setters; nothing here parses or checks them.
 */
package com.example.module.exam.bean;

public class ExamTimeBean {
    String usedTime;
    String surplusTime;
    String largestGrade;

    /**
     * Leaves all three fields null until they are set.
     */
    public ExamTimeBean() {
    }

    public ExamTimeBean(String usedTime, String surplusTime, String largestGrade) {
        this.usedTime = usedTime;
        this.surplusTime = surplusTime;
        this.largestGrade = largestGrade;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getLargestGrade() {
        return largestGrade;
    }

    public void setLargestGrade(String largestGrade) {
        this.largestGrade = largestGrade;
    }
}
