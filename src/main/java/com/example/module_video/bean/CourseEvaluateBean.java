/*
 * Holds an evaluation's author, text, date and score; Score is a float, so fractional ratings
 * survive.
 */
package com.example.module_video.bean;

/**
 * One evaluation row of getCourseCommentList (Data.List).
 */
public class CourseEvaluateBean {
    private String UserName;
    private String Content;
    private float Score;
    private String PostDate;

    public String getUserName() {
        return UserName;
    }

    public String getContent() {
        return Content;
    }

    public float getScore() {
        return Score;
    }

    public String getPostDate() {
        return PostDate;
    }
}
