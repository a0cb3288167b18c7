/*
 * Graded question read through getters: text, type name, correct answer, analysis and options. It
 * is Serializable, and so is QuestionsItems, so a whole question with its options can be
 * serialized.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

/**
 * 已批改的题目：题干、题型名、正确答案、解析和选项。
 */
public class Question implements Serializable {
    private String Name;
    private String Type;
    private String Answer;
    private String Analysis;
    private List<QuestionsItems> QuestionsItems;

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public List<QuestionsItems> getQuestionsItems() {
        return QuestionsItems;
    }
}
