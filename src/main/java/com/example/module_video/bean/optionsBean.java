/*
 * Holds one option's flag and text, read-only once filled.
 */
package com.example.module_video.bean;

/**
 * One option of a chapter question: its flag (e.g. "A") and text.
 */
public class optionsBean {
    private String flag;
    private String title;

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }
}
