/*
 * Abstracts fetching the list of course play types. It reports through a callback with either the
 * CoursePlayType list or an error message.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CoursePlayType;

import java.util.List;

public interface GetCourseTypeSource {
    void getCourseType(GetCourseTypeCallBack callBack);

    interface GetCourseTypeCallBack {
        void getDataSuccess(List<CoursePlayType> coursePlayType);
        void getDataError(String message);
    }
}
