/*
 * Plain bean in which Name and Code are fixed at construction and have no setters; select is the
 * only mutable field and is flipped through setSelect. The no-arg constructor leaves all three at
 * their defaults.
 */
package com.example.module.common.bean;

/**
 * One course-type filter entry; the empty Code stands for all types. select is the screen's own
 * mark of the chosen entry.
 */
public class CoursePlayType {
    private String Name;
    private String Code;
    private boolean select;

    public CoursePlayType() {
    }

    public CoursePlayType(String name, String code, boolean select) {
        Name = name;
        Code = code;
        this.select = select;
    }

    public String getName() {
        return Name;
    }

    public String getCode() {
        return Code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
