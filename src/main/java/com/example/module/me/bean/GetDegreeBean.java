/*
 * One rank or education level: a numeric id and its display name.
 */
package com.example.module.me.bean;

/**
 * 职级/学历列表一项（GetGradeList、GetDegreeList 的 Data.GroupInfoList）
 */
public class GetDegreeBean {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
