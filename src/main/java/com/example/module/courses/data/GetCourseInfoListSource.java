/*
 * Abstracts a filtered, paged course search. The method takes the same filters as the contract's
 * presenter plus a callback, which receives either the CourseInfoBean list or an error message.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetCourseInfoListSource {
    void getCourseGroupinfoList(String Keyword,String TeacherName, int Page, int Rows, String ChannelId, String Type, GetCourseInfoListCallBack callBack);

    interface GetCourseInfoListCallBack {
        void getDataSuccess(List<CourseInfoBean>  courseInfoBean);
        void getDataError(String message);
    }
}
