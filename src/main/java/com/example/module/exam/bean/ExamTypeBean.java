/*
 * Holds an exam category as its id, its parent's id and its display name, readable only through
 * getters.
 */
package com.example.module.exam.bean;

/**
 * 考试分类，ParentId 为 0 的是顶级分类。
 */
public class ExamTypeBean {
    private int TypeId;
    private int ParentId;
    private String TypeName;

    public int getTypeId() {
        return TypeId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getTypeName() {
        return TypeName;
    }
}
