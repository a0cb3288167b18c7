/*
 * An immutable pair of a title and its image resource id, set once by the constructor.
 */
package com.example.module.home.data.bean;

/**
 * 首页入口：a title with its icon.
 */
public class HomeEntrance {

    private String title;
    private int imageId;

    public HomeEntrance(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
