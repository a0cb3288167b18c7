/*
 * Declares the asynchronous paged fetch of the user's courses and the callback that reports a
 * list, a coded failure, an error message or no data.
 */
package com.example.module.me.model;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseDataSource {

    void getMyCourseList(int isFinish,int page,int pageCount,LoadMyCoursesCallback loadMyCoursesCallback);

    interface LoadMyCoursesCallback {

        void onMyCourseLoaded(List<CourseInfoBean> dataList);

        void onMyCourseLoadedFail(int code, String msg);

        void onMyCourseLoadedError(String msg);

        void onDataNotAvailable();
    }
}
