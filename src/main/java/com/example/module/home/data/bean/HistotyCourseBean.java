/*
 * Pairs a tag label with the list of courses grouped under it, set at construction or through
 * setters. The list reference is stored as given, so later changes by the caller show through this
 * object.
 */
package com.example.module.home.data.bean;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public class HistotyCourseBean {

    private String tag;
    private List<CourseInfoBean> courseInfoList;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<CourseInfoBean> getCourseInfoList() {
        return courseInfoList;
    }

    public void setCourseInfoList(List<CourseInfoBean> courseInfoList) {
        this.courseInfoList = courseInfoList;
    }

    public HistotyCourseBean(String tag, List<CourseInfoBean> courseInfoList) {
        this.tag = tag;
        this.courseInfoList = courseInfoList;
    }
}
