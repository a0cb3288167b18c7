/*
 * Pairs the course player view with its presenter: the presenter takes course ids, evaluation
 * paging and progress uploads, and results come back through View methods. isActive reports
 * whether the view is still live.
 */
package com.example.module_video.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * Contract between the course player (and its evaluation tab) and CourseDetailPresenter.
 */
public interface VideoPlayerContract {
    interface Presenter extends BasePresenter {
        void getCouseDetailRequest(int courseId);

        /**
         * Takes courseId as text, while getCouseDetailRequest and getEvaluateList take it as an
         * int.
         */
        void uploadSingleNode(String upTime, String courseId, int percent);

        void getEvaluateList(int courseId, String keyword, int page, int rows);

        void sendCourseEva(String courseId, String content, String star);

        void checkLoginStatus(String mac);
    }

    interface View extends BaseView<Presenter> {
        void loadCourseDetail(CourseInfo courseInfo);

        void onLoginStatusError();

        void onLoginOut();

        void loadEvaluateList(List<CourseEvaluateBean> list);

        void onSendCourseEvaSuccess();

        void onUploadNodeSuccess();

        void onEvaError(String msg);

        void onEvaFalide(String msg);

        boolean isActive();
    }
}
