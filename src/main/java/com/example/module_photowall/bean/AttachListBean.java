/*
 * Serializable because PhotoListBean, which holds a list of these, is written into an extra.
 */
package com.example.module_photowall.bean;

import java.io.Serializable;

/**
 * One image of a post (relative path).
 */
public class AttachListBean implements Serializable {

    private String Url;

    public String getUrl() {
        return Url;
    }
}
