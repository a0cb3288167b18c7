/*
 * One graded option: its flag and its text, serializable along with its question.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

/**
 * 已批改题目的一个选项。
 */
public class QuestionsItems implements Serializable {
    private String ItemFlag;
    private String Name;

    public String getItemFlag() {
        return ItemFlag;
    }

    public String getName() {
        return Name;
    }
}
