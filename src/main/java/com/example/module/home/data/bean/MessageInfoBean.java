/*
 * Represents one message in a threaded list: title, class code, ids, content, creation date,
 * author name, a top number and a nested list of replies of the same type, so a message and its
 * children form a tree. Getters and setters copy values in and out with no checks. Ints read 0 and
 * the child list stays null until set, so code walking the tree must treat null as no replies.
 */
package com.example.module.home.data.bean;

import java.util.List;

public class MessageInfoBean {

    private String Title;
    private String ClassCode;
    private int Id;
    private int MainId;
    private int ParentId;
    private String Content;
    private String CreateDate;
    private String UserName;
    private int TopNum;
    /**
     * Each element may hold its own children, with no depth limit here. The accessor pair is named
     * getGetChildMsgList because bean accessors are built from this field's name.
     */
    private List<MessageInfoBean> getChildMsgList;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getMainId() {
        return MainId;
    }

    public void setMainId(int MainId) {
        this.MainId = MainId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getTopNum() {
        return TopNum;
    }

    public void setTopNum(int TopNum) {
        this.TopNum = TopNum;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return getChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        this.getChildMsgList = getChildMsgList;
    }
}
