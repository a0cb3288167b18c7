/*
 * Holds one course channel as parsed from the channel-list reply: numeric id and parent id, name,
 * image address and course count. It has plain accessors and a debug string.
 */
package com.example.module.courses.data.bean;

public class CourseChannelBean {

    private int ChannelId;
    private String ChannelName;
    private int ParentId;
    private String ImgUrl;
    /**
     * Unlike the two int ids, the course count is a String and is never parsed here, so a
     * non-numeric value is stored as is.
     */
    private String CourseCount;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getCourseCount() {
        return CourseCount;
    }

    public void setCourseCount(String CourseCount) {
        this.CourseCount = CourseCount;
    }

    @Override
    public String toString() {
        // ParentId is printed inside quotes even though it is an int, so a parent id of 0 appears
        // as ParentId='0', while ChannelId appears unquoted.
        return "CourseChannelBean{" +
                "ChannelId=" + ChannelId +
                ", ChannelName='" + ChannelName + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", CourseCount='" + CourseCount + '\'' +
                '}';
    }
}
