/*
 * Pairs the class exam list view with its presenter. The view registers the presenter through
 * setPresenter, and the presenter pushes each fetched page back to it.
 */
package com.example.module.exam.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 成员约定——班级考试列表Fragment
 */
public interface ExamFragmentContract {

    interface View extends BaseView<Presenter> {

        void showNormal();

        void showError();

        void showLoadedFail(String errorCode, String msg);

        /**
         * ExamFragmentPresenter sends results here when the request was a refresh and to load
         * otherwise.
         */
        void refresh(List<ExamInfoBean> mList);

        void load(List<ExamInfoBean> mList);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        /**
         * The isRefresh flag decides both which view method gets the list and whether a request
         * failure is shown.
         */
        void getExamListRequest(int page, int rows, String typeId, String examType, String keyword, boolean isRefresh);
    }
}
