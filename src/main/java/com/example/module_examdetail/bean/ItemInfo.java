/*
 * Holds one answer option as a flag and a title, the same pair that AnswerItem keeps, but it is
 * not Serializable and it adds a two-argument constructor.
 */
package com.example.module_examdetail.bean;

public class ItemInfo {

    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public ItemInfo( String themeItemFlag, String themeItemTitle) {

        ThemeItemFlag = themeItemFlag;
        ThemeItemTitle = themeItemTitle;
    }

    /**
     * The empty constructor leaves both fields null, for code that fills them through the setters.
     */
    public ItemInfo() {
    }

    public String getThemeItemFlag() {
        return ThemeItemFlag;
    }

    public void setThemeItemFlag(String themeItemFlag) {
        ThemeItemFlag = themeItemFlag;
    }

    public String getThemeItemTitle() {
        return ThemeItemTitle;
    }

    public void setThemeItemTitle(String themeItemTitle) {
        ThemeItemTitle = themeItemTitle;
    }
}
