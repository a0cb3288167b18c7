/*
 * Holds a group name and its courses; the field List resolves as a variable and doesn't clash with
 * java.util.List.
 */
package com.example.module_video.bean;

import java.util.List;

/**
 * A recommended course group of RecommendCourseGroup: its name and courses.
 */
public class IntelligenceAnalysisBean {
    private String Name;
    private List<CourseInfo> List;

    public String getName() {
        return Name;
    }

    public List<CourseInfo> getList() {
        return List;
    }
}
