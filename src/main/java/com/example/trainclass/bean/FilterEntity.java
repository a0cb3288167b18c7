/*
 * An immutable filter choice: a drawable resource id, the label shown in the panel, and the value
 * ScreenAdapter compares to find the selected row.
 */
package com.example.trainclass.bean;

/**
 * One choice of the class filter panel: icon, label and the JoinStatus value it sends.
 */
public class FilterEntity {

    private int icon;
    private String title;
    private String value;

    public FilterEntity(int icon, String title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
