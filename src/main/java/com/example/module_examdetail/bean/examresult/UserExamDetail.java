/*
 * Carries the score and the exam id as text; with no setters or constructor, both fields are
 * filled by reflection or stay null.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

/**
 * 本次考试的得分与考试id。
 */
public class UserExamDetail implements Serializable {
    private String Score;
    private String ExamId;

    public String getScore() {
        return Score;
    }

    public String getExamId() {
        return ExamId;
    }
}
