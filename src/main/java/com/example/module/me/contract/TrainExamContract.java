/*
 * Pairs the exam list view with a presenter whose single request fills the view through load or
 * refresh, or reports a failure with a string code, or an error with no details.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.ExamInfoBean;

import java.util.List;

public interface TrainExamContract {

    interface View extends BaseView<Presenter>{

        boolean isActive();

        void load(List<ExamInfoBean> examInfoList);

        void refresh(List<ExamInfoBean> examInfoList);

        void showFail(String code, String message);

        void showError();

    }

    interface Presenter extends BasePresenter {
        void getExamListRequest(boolean isRefresh);
    }
}
