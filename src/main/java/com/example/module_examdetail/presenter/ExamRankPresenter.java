/*
 * Requests one page of exam rankings from an ExamRankDataSource and routes the result to the view.
 * Success is split by the isRefresh flag that the view passes in, so the view can replace its list
 * on a refresh and append on later pages. Failures and errors go to the view unchanged.
 */
package com.example.module_examdetail.presenter;

import com.example.module_examdetail.bean.ExamRankListBean;
import com.example.module_examdetail.model.ExamRankDataSource;
import com.example.module_examdetail.model.ExamRankSource;

import java.util.List;

public class ExamRankPresenter implements ExamRankContract.Presenter {

    private ExamRankContract.View mView;
    private ExamRankSource mExamDetailDataSource;

    public ExamRankPresenter(ExamRankContract.View view) {
        mView = view;
        mExamDetailDataSource = new ExamRankDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestExamRank(String ExamId,int Page,boolean isRefresh) {
        mExamDetailDataSource.requestExamRank(ExamId, Page, new ExamRankSource.ExamRankCallback() {
            @Override
            public void onGetExamRankSuccess(List<ExamRankListBean> dataItems,int MyRank) {
                // isRefresh is captured when the request starts, so a call with true always
                // reaches onGetExamRankSuccess and one with false reaches onLoadExamRankSuccess,
                // whatever Page was.
                if(isRefresh){
                    mView.onGetExamRankSuccess(dataItems,MyRank);
                }else {
                    mView.onLoadExamRankSuccess(dataItems,MyRank);
                }
            }

            @Override
            public void onGetExamRankFailure(int flag, String msg) {
                mView.onGetExamRankFail(flag, msg);
            }

            @Override
            public void onGetExamRankError(String msg) {
                mView.onGetExamRankError(msg);
            }
        });
    }

}
