/*
 * Describes one theme by id, title, type and score, and links it to its ItemInfo entries through a
 * list that is set apart from the constructors.
 */
package com.example.module.me.bean;

import java.util.List;

public class ThemeInfo {

    private int ThemeId;
    private String ThemeTitle;
    private String ThemeType;
    /**
     * A double, so a score that was never set reads 0.0.
     */
    private double ThemeScore;


    /**
     * Public and also exposed by accessors; the getter hands back this same list rather than a
     * copy, and it stays null until set, since neither constructor assigns it.
     */
    public List<ItemInfo> itemInfoList;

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

    public void setThemeScore(double ThemeScore) {
        this.ThemeScore = ThemeScore;
    }

    public String getThemeType() {
        return ThemeType;
    }

    public void setThemeType(String ThemeType) {
        this.ThemeType = ThemeType;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String ThemeTitle) {
        this.ThemeTitle = ThemeTitle;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int ThemeId) {
        this.ThemeId = ThemeId;
    }
}
