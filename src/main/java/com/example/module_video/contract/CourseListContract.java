/*
 * Pairs a presenter that fetches pages of courses with the view that shows them. Each list request
 * carries a page number and an isRefresh flag; results return through refresh or load, and errors
 * return as text through showCourseListError.
 */
package com.example.module_video.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * Contract of the course lists (recommended, new, series channels).
 */
public interface CourseListContract {
    interface Presenter extends BasePresenter {
        void getIntellListRequest(int page, boolean isRefresh);

        void getNewListRequest(int page, boolean isRefresh);

        void getCCtvReleaseRequest(int page, boolean isRefresh);

        /**
         * Takes no page, so the channel list arrives in one piece through showSeriesChannel.
         */
        void getSeriesChannelRequest();
    }

    interface View extends BaseView<Presenter> {
        void refresh(List<CourseInfo> courseInfoList);

        void load(List<CourseInfo> courseInfoList);

        void showCourseListError(String msg);

        void showSeriesChannel(List<ChannelBean> channelList);
    }
}
