/*
 * One ranking row: a name and its value, kept as a string.
 */
package com.example.module.me.bean;

/**
 * 排行榜一项：学员名与学分，或课程名与播放次数
 */
public class RankListBean {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }
}
