/*
 * Holds one answer option as two strings, a flag and a title, with plain getters and setters;
 * being Serializable, it can be written out whole.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

public class AnswerItem implements Serializable{

    String ThemeItemFlag;

    String ThemeItemTitle;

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
