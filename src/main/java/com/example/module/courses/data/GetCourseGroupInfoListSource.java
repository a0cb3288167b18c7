/*
 * Abstracts fetching one page of course groups from a page number and a row count. The outcome
 * arrives through a callback as either a CourseGroupInfo list or a message.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseGroupInfo;

import java.util.List;

public interface GetCourseGroupInfoListSource {
    void getCourseGroupinfoList(int Page, int Rows, GetCourseGroupInfoListCallBack callBack);

    interface GetCourseGroupInfoListCallBack {
        void getDataSuccess(List<CourseGroupInfo>  courseGroupInfo);
        void getDataError(String message);
    }
}
