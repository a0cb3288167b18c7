/*
 * Serializable record of one answer with id, type, question text, chosen option marks and written
 * content. Every field defaults to an empty string, and the short constructor passes empty
 * content, so getters return "" rather than null unless null is passed in. Type and text have no
 * setters and keep their constructed values, while id, selection and content can change later.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

/**
 * 一道题的答题信息，与题目列表按下标对应。select 存选项标记，content 存文字或以♩连接的填空。
 */
public class SaveQuestionInfo implements Serializable {
    private String questionId = "";
    private String questionType = "";
    private String questionName = "";
    private String questionSelect = "";
    private String questionContent = "";

    public SaveQuestionInfo() {
    }

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect) {
        this(questionId, questionType, questionName, questionSelect, "");
    }

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect, String questionContent) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.questionName = questionName;
        this.questionSelect = questionSelect;
        this.questionContent = questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionSelect() {
        return questionSelect;
    }

    public void setQuestionSelect(String questionSelect) {
        this.questionSelect = questionSelect;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }
}
