/*
 * Pairs a class list view with its presenter. Both TrainExamPresenter and TrainAssessPresenter
 * implement Presenter against this same View, each with its own data source.
 */
package com.example.module.exam.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 成员约定——班级考试列表Fragment
 */
public interface TrainExamContract {

    interface View extends BaseView<Presenter> {

        void showError();

        void showFail(String errorCode, String msg);

        /**
         * The presenters call this when the request was a refresh and load otherwise.
         */
        void refresh(List<ExamInfoBean> mList);

        void load(List<ExamInfoBean> mList);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        void getExamListRequest(String id, boolean isRefresh);
    }
}
