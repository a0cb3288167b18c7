/*
 * Pairs a source address with a quality code; Serializable, so it can be written into a Bundle or
 * a stream.
 */
package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One playback source of a course. Quality: 0 普清, 1 高清, 2 超清, 3 1080.
 */
public class OnlineUrlBean implements Serializable {
    private String Url;
    private int Quality;

    public String getUrl() {
        return Url;
    }

    public int getQuality() {
        return Quality;
    }
}
