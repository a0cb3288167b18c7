/*
 * Holds only a reply's Type and Message, read through getters; nothing in the class sets them.
 */
package com.example.module.home.data.bean;

/**
 * 轮播列表的返回：Type and Message of the reply.
 */
public class LinkListBean {

    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
