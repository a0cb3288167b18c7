/*
 * Defines the contract for a paged exam ranking list. The presenter requests one page for an exam,
 * and the view gets a refresh or a load-more success with a rank value, or else a failure or an
 * error.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public interface ExamRankContract {

    interface View extends BaseView<ExamRankContract.Presenter> {
        void onGetExamRankSuccess(List<ExamRankListBean> dataItems,int Rank);
        void onLoadExamRankSuccess(List<ExamRankListBean> dataItems,int Rank);
        void onGetExamRankFail(int flag, String code);
        void onGetExamRankError(String msg);
    }

    interface Presenter extends BasePresenter {
        void requestExamRank(String ExamId,int Page,boolean isRefresh);
    }

}
