/*
 * Holds one message's id, title, type and creation date as read-only fields; Createdate stays a
 * string and is not parsed here.
 */
package com.example.module.home.data.bean;

/**
 * 消息中心的一条消息：Type "Course" or "Notice", Id is the course or notice id.
 */
public class MessageContentBean {

    private int Id;
    private String Title;
    private String Type;
    private String Createdate;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getCreatedate() {
        return Createdate;
    }
}
