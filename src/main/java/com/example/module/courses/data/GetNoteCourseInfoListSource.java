/*
 * Abstracts fetching the CourseInfoBean list for one course id. The result comes back through its
 * own callback as either a list or an error message.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetNoteCourseInfoListSource {
    void getCourseList(String courseId, GetCourseInfoListCallBack callBack);

    interface GetCourseInfoListCallBack {
        void getDataSuccess(List<CourseInfoBean> courseInfoBean);
        void getDataError(String message);
    }
}
