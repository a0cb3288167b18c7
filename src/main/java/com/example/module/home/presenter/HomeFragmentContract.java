/*
 * Pairs the home screen's view with its presenter. The presenter issues three independent
 * requests: the roll list, the recommended courses and the courses for a category. For each
 * request the view has three outcomes: a success with the list, an Error with a message, and a
 * Fail with a code and a message. The view receives its presenter through the setPresenter it
 * inherits from BaseView.
 */
package com.example.module.home.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkBean;

import java.util.List;

public interface HomeFragmentContract {

    interface View extends BaseView<Presenter>{

        boolean isActive();

        void showRollList(List<LinkBean> linkBeans);
        void showRollListError(String message);
        void showRollListFail(int code, String message);

        void showRecommendCourseList(List<CourseInfoBean> courseInfoBeanList);
        void showRecommendCourseListError(String message);
        void showRecommendCourseListFail(int code, String message);

        void showOtherCourseList(List<CourseInfoBean> courseInfoBeanList);
        void showOtherCourseListError(String message);
        void showOtherCourseListFail(int code, String message);

    }

    interface Presenter extends BasePresenter{

        void getRollListRequest();

        void getRecommendCourseListRequest();

        void getOtherCourseListRequest(String CategoryCode);
    }
}
