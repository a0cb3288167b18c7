/*
 * Fetches course lists page by page and the series channels, answering each request through a
 * callback interface instead of a return value.
 */
package com.example.module_video.data;

import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * Source of the course lists and series channels.
 */
public interface CourseDataSource {
    void getIntellCourseList(int page, CourseCallBack callBack);

    void getNewCourseList(int page, CourseCallBack callBack);

    void getCCtvReleaseCourseList(int page, CourseCallBack callBack);

    void getCCtvChannelList(ChannelCallBack channelCallBack);

    /**
     * Shared by all three course-list requests, so a receiver can't tell from the call which list
     * arrived.
     */
    interface CourseCallBack {
        void onGetCourseSuccess(List<CourseInfo> courseInfoList);

        void onCourseFailure(String msg);
    }

    interface ChannelCallBack {
        void onCCtvChannel(List<ChannelBean> channelList);
    }
}
