/*
 * Delivers a series' courses together with the last-watched course id in a single call.
 */
package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * Receives the courses of a series and the id of the one last watched.
 */
public interface GetSeriesListCallBack {
    void onSeriesList(List<CourseInfo> list, int lastCourseId);
}
