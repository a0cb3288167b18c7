/*
 * Pairs a course-list view with its presenter: the presenter issues paged requests, and the view
 * receives course lists through load or refresh, or gets a coded failure, an error message or a
 * return to its normal state.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseListContract {
    interface View extends BaseView<Presenter>{

        boolean isActive();

        void load(List<CourseInfoBean> courseInfoBeanList);

        void refresh(List<CourseInfoBean> courseInfoBeanList);

        void showCourseListFail(int code, String message);

        void showCourseListError(String message);

        void showCourseListNormal();

    }

    interface Presenter extends BasePresenter {
        /**
         * The isFinish, page and pageCount parameters match those of
         * MyCourseDataSource.getMyCourseList.
         */
        void getMyCourseListRequest(int isFinish, int page, int pageCount, boolean isRefresh);
    }
}
