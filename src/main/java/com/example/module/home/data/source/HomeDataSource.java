/*
 * Declares three asynchronous home-screen fetches: a rolling link list, recommended courses and
 * the courses of one channel. Each one takes a callback with three outcomes: success with the
 * parsed list, failure with a type code and a message, and error with a message only.
 */
package com.example.module.home.data.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkBean;

import java.util.List;

public interface HomeDataSource {
    void requestRollList(RollCallback callback);
    void requestRecommendCourse(RecommendCourseCallback callback);
    /**
     * The implementation sends ChannelCode as the ChannelId request value.
     */
    void  requestOtherCourse(String ChannelCode , OtherCourseCallback callback);
    interface RecommendCourseCallback {
        void onGetRecommendCourseSuccess(List<CourseInfoBean> list);
        void onGetRecommendCourseFailure(int type,String msg);
        void onGetRecommendCourseError(String msg);
    }

    interface OtherCourseCallback {
        void onGetOtherCourseSuccess(List<CourseInfoBean> list);
        void onGetOtherCourseFailure(int type,String msg);
        void onGetOtherCourseError(String msg);
    }
    interface  RollCallback{
        void onGetRollSuccess(List<LinkBean> list);
        void onGetRollFailure(int type,String msg);
        void onGetRollError(String msg);
    }
}
