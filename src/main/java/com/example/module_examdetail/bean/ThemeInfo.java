/*
 * Models one question with an int id, a title, a type, a double score and a list of ItemInfo
 * options; unlike QuestionsBean it is not Serializable.
 */
package com.example.module_examdetail.bean;

import java.util.List;

public class ThemeInfo {


    private int ThemeId;
    private String ThemeTitle;
    private String ThemeType;
    private double ThemeScore;

    /**
     * Public and also reachable through getItemInfoList and setItemInfoList, so callers may set it
     * either way; neither constructor fills it, so it stays null until assigned.
     */
    public List<ItemInfo> itemInfoList;

    /**
     * Sets the four scalar fields only; the option list has to be attached afterwards.
     */
    public ThemeInfo(int themeId, String themeTitle, String themeType, double themeScore) {
        ThemeId = themeId;
        ThemeTitle = themeTitle;
        ThemeType = themeType;
        ThemeScore = themeScore;
    }

    public ThemeInfo() {
    }

    public List<ItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public double getThemeScore() {
        return ThemeScore;
    }

    public void setThemeScore(double themeScore) {
        ThemeScore = themeScore;
    }

    public String getThemeType() {
        return ThemeType;
    }

    public void setThemeType(String themeType) {
        ThemeType = themeType;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }
}
