/*
 * Holds one comment row as read from the reply; nothing here writes the fields, so they carry what
 * reflection filled in or their defaults, 0 and null.
 */
package com.example.module_photowall.bean;

/**
 * One comment of PhotoWallCommentList's Data.List; ParentId 0 is a comment on the post, any other
 * a reply to that comment.
 */
public class PhotoCommentBean {

    private int Id;
    private int MainId;
    /**
     * 0 marks a top-level comment, so a bean with nothing filled in reads as one.
     */
    private int ParentId;
    private String UserName;
    private String PhotoUrl;
    private String CreateDate;
    private String Content;
    private int ReplyCount;

    public int getId() {
        return Id;
    }

    public int getMainId() {
        return MainId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getContent() {
        return Content;
    }

    public int getReplyCount() {
        return ReplyCount;
    }
}
