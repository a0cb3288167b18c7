/*
 * Holds one photo-wall post with its author, counts, like state and attached images; only the like
 * flag can change after loading.
 */
package com.example.module_photowall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post of PhotoWallPageList's Data.List; handed to the detail screen as an extra.
 */
public class PhotoListBean implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private String UserName;
    private String PhotoUrl;
    private String PhotoWallUrl;
    /**
     * The only field with a setter; ThumbsUpCount stays as loaded when this flag is flipped.
     */
    private boolean ThumbsUp;
    private int ThumbsUpCount;
    /**
     * Kept as text, while ThumbsUpCount is an int.
     */
    private String CommentCount;
    private String CreatedDate;
    /**
     * Every element must be Serializable for the post to pass as an extra, and AttachListBean is.
     */
    private List<AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getPhotoWallUrl() {
        return PhotoWallUrl;
    }

    public boolean isThumbsUp() {
        return ThumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        ThumbsUp = thumbsUp;
    }

    public int getThumbsUpCount() {
        return ThumbsUpCount;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }
}
