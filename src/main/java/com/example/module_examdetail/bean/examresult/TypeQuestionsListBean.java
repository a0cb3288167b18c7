/*
 * Pairs one question-type label with the questions of that type for the result page; both values
 * are set once by the constructor and only read afterwards.
 */
package com.example.module_examdetail.bean.examresult;

import java.util.List;

/**
 * 成绩页中一个题型的分组：Judge、Single、More、Text、Blanks。
 */
public class TypeQuestionsListBean {
    private String questionType;
    private List<TypeQuestions> typeQuestionsList;

    public TypeQuestionsListBean(String questionType, List<TypeQuestions> typeQuestionsList) {
        this.questionType = questionType;
        this.typeQuestionsList = typeQuestionsList;
    }

    public String getQuestionType() {
        return questionType;
    }

    public List<TypeQuestions> getTypeQuestionsList() {
        return typeQuestionsList;
    }
}
