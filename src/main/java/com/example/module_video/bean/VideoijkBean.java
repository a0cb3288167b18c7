/*
 * Pairs a stream name with its address; both are read-only.
 */
package com.example.module_video.bean;

/**
 * One play source of PlayerView (a stream name and its address).
 */
public class VideoijkBean {
    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public String getUrl() {
        return url;
    }
}
