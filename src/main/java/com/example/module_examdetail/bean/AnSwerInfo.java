/*
 * Mutable display data for one question, filled through its setters: id, text, type and the list
 * of answer items.
 */
package com.example.module_examdetail.bean;

import java.util.List;

/**
 * 一道题的显示数据：id、题干、题型和选项。
 */
public class AnSwerInfo {
    /**
     * Public as well as behind its accessors, so it can also be read or written directly.
     */
    public String questionId;
    private String questionName;
    private String questionType;
    private List<AnswerItem> answerItemList;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<AnswerItem> getAnswerItemList() {
        return answerItemList;
    }

    public void setAnswerItemList(List<AnswerItem> answerItemList) {
        this.answerItemList = answerItemList;
    }
}
