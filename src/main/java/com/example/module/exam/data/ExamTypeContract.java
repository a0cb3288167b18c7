/*
 * Pairs the exam type view with its presenter. getExamTypeList fetches the types under a parent
 * id, and the view receives the list, a coded failure or an error.
 */
package com.example.module.exam.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.exam.bean.ExamTypeBean;

import java.util.List;

/**
 * 考试类型列表成员约定
 */
public interface ExamTypeContract {

    interface Presenter extends BasePresenter {
        void getExamTypeList(String parentId);
    }

    interface View extends BaseView<Presenter> {

        void onExamTypeSuccess(List<ExamTypeBean> lists);

        void onExamTypeFailure(String code, String errorMsg);

        void onExamTypeError();
    }
}
