/*
 * Holds one channel's id, name and image address; with no setters, the fields are filled by
 * reflection.
 */
package com.example.module_video.bean;

/**
 * A series channel of GetSeriesCourseChannelList (Data.CourseCategoryResult).
 */
public class ChannelBean {
    private int Id;
    private String Name;
    private String Img;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImg() {
        return Img;
    }
}
