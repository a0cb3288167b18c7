/*
 * Describes one question by its id, title, type, score, answer, description, analysis and a list
 * of options; every scalar value is text, and the nested ItemInfoBean holds each option's flag and
 * title. Both the outer and the nested class are Serializable, so a question and its options can
 * be written out together.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @function 全部题目 详情
 */
public class QuestionsBean implements Serializable {

    private String ThemeId;
    private String ThemeTitle;
    private String ThemeType;
    /**
     * ThemeId and ThemeScore are Strings here, whereas ThemeInfo keeps them as int and double, so
     * moving values between the two needs parsing.
     */
    private String ThemeScore;
    private String Answer;
    private String Description;
    private String Analysis;

    private List<ItemInfoBean> ItemInfo;

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String ThemeId) {
        this.ThemeId = ThemeId;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String ThemeTitle) {
        this.ThemeTitle = ThemeTitle;
    }

    public String getThemeType() {
        return ThemeType;
    }

    public void setThemeType(String ThemeType) {
        this.ThemeType = ThemeType;
    }

    public String getThemeScore() {
        return ThemeScore;
    }

    public void setThemeScore(String ThemeScore) {
        this.ThemeScore = ThemeScore;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public void setAnalysis(String Analysis) {
        this.Analysis = Analysis;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this bean; it
     * is null until setItemInfo runs.
     */
    public List<ItemInfoBean> getItemInfo() {
        return ItemInfo;
    }

    public void setItemInfo(List<ItemInfoBean> ItemInfo) {
        this.ItemInfo = ItemInfo;
    }

    /**
     * Static, so options can be created without an enclosing QuestionsBean instance.
     */
    public static class ItemInfoBean implements Serializable {
        private String ThemeItemFlag;
        private String ThemeItemTitle;

        public String getThemeItemFlag() {
            return ThemeItemFlag;
        }

        public void setThemeItemFlag(String ThemeItemFlag) {
            this.ThemeItemFlag = ThemeItemFlag;
        }

        public String getThemeItemTitle() {
            return ThemeItemTitle;
        }

        public void setThemeItemTitle(String ThemeItemTitle) {
            this.ThemeItemTitle = ThemeItemTitle;
        }
    }
}
