package com.example.module_video.bean;

/**
 * One comment row of getCourseCommentList (Data.List) in the player's comment tab: the same row as
 * CourseEvaluateBean.
 */
public class CourseCommentBean extends CourseEvaluateBean {
}
