package com.example.module.courses.data.bean;

/**
 * One entry of GetCourseGroupInfoList's Data array. No screen reads its fields.
 */
public class CourseGroupInfo {
}
