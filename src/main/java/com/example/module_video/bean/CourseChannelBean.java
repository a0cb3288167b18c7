/*
 * Holds one course channel as a mutable record: an int id, a name, an int parent id, an image URL
 * and a course count kept as a string. Each field has its own getter and setter, and the int
 * fields are 0 until set.
 */
package com.example.module_video.bean;

public class CourseChannelBean {

    /*
        课程频道对象
     */

    @Override
    public String toString() {
        // ChannelId prints bare, while the other four values are wrapped in single quotes,
        // ParentId included, so ParentId 0 gives ParentId='0'. A null String prints as 'null'.
        return "CourseChannelBean{" +
                "ChannelId=" + ChannelId +
                ", ChannelName='" + ChannelName + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", CourseCount='" + CourseCount + '\'' +
                '}';
    }

    private int ChannelId;
    private String ChannelName;
    private int ParentId;
    private String ImgUrl;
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


}
