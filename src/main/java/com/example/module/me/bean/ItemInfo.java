/*
 * Plain, non-serializable holder for a theme item's flag and title, built either with both values
 * at once or empty and filled through setters.
 */
package com.example.module.me.bean;

public class ItemInfo {

    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public ItemInfo(String themeItemFlag, String themeItemTitle) {
        ThemeItemFlag = themeItemFlag;
        ThemeItemTitle = themeItemTitle;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ItemInfo() {
    }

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
