/*
 * Mutable holder for one channel record. It holds an id, a code, two names, a status, a parent id,
 * an image, and four loosely typed nested values. It has only getters, setters and toString, and
 * no validation or logic.
 */
package com.example.module_article.bean;

import java.util.List;

/**
 * 资讯类型
 * */
public class ArticleChannelBean {

    /**
     * The int fields Id and ParentId read 0 when never set; the reference fields read null.
     */
    private int Id;
    private String Code;
    private String Name;
    private String NickName;
    private String Status;
    private int ParentId;
    private String Img;
    /**
     * Typed Object or List<?>, so callers must check and cast before using the contents.
     */
    private Object CourseChannelList;
    private Object CourseChannel1;
    private List<?> PortalChannel;
    private List<?> PlatFormCourseChannel;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public Object getCourseChannelList() {
        return CourseChannelList;
    }

    public void setCourseChannelList(Object CourseChannelList) {
        this.CourseChannelList = CourseChannelList;
    }

    public Object getCourseChannel1() {
        return CourseChannel1;
    }

    public void setCourseChannel1(Object CourseChannel1) {
        this.CourseChannel1 = CourseChannel1;
    }

    public List<?> getPortalChannel() {
        return PortalChannel;
    }

    public void setPortalChannel(List<?> PortalChannel) {
        this.PortalChannel = PortalChannel;
    }

    public List<?> getPlatFormCourseChannel() {
        return PlatFormCourseChannel;
    }

    public void setPlatFormCourseChannel(List<?> PlatFormCourseChannel) {
        this.PlatFormCourseChannel = PlatFormCourseChannel;
    }

    @Override
    public String toString() {
        // The output starts with the label InformaticaChannelBean{. String fields are wrapped in
        // single quotes, while numbers and nested values are printed bare. Null fields print as
        // null.
        return "InformaticaChannelBean{" +
                "Id=" + Id +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Status='" + Status + '\'' +
                ", ParentId=" + ParentId +
                ", Img='" + Img + '\'' +
                ", CourseChannelList=" + CourseChannelList +
                ", CourseChannel1=" + CourseChannel1 +
                ", PortalChannel=" + PortalChannel +
                ", PlatFormCourseChannel=" + PlatFormCourseChannel +
                '}';
    }
}
