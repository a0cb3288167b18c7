/*
 * Feedback category with a code and the display name shown in the feedback grid.
 */
package com.example.module.me.bean;

/**
 * 留言类型（CommentType 的 Data.List 一项）
 */
public class CommentTypeBean {
    private String ClassCode;
    private String ClassName;

    public String getClassCode() {
        return ClassCode;
    }

    public String getClassName() {
        return ClassName;
    }
}
