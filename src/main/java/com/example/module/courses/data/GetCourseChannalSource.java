/*
 * Abstracts where course channels come from. An implementation fetches them and reports through
 * the callback, with either a CourseChannelBean list or an error message.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface GetCourseChannalSource {
    void getCourseGroupinfoList(GetCourseChannalCallBack callBack);

    interface GetCourseChannalCallBack {
        void getDataSuccess(List<CourseChannelBean>  courseChannelBean);
        void getDataError(String message);
    }
}
