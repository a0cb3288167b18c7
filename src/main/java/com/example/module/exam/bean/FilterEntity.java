/*
 * An immutable filter choice, built once by the constructor and read only through getters. iconRes
 * is a drawable resource id shown beside the name.
 */
package com.example.module.exam.bean;

/**
 * 考试筛选项：图标、名称和作为 ExamType 发送的值。
 */
public class FilterEntity {
    private int iconRes;
    private String name;
    private String value;

    public FilterEntity(int iconRes, String name, String value) {
        this.iconRes = iconRes;
        this.name = name;
        this.value = value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
