/*
 * Serializable pair of strings, a theme item flag and a title, read and written through plain
 * accessors with no checks.
 */
package com.example.module.me.bean;

import java.io.Serializable;

public class AnswerItem implements Serializable{
	/**
	 * Both fields have no access modifier, so code in this package can also reach them directly,
	 * bypassing the accessors.
	 */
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
