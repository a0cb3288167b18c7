/*
 * Fetches the assessment list from a remote data source and hands it to a TrainExamContract view.
 * start() always loads as a refresh, and later calls use isRefresh to choose between replacing and
 * adding through view.refresh or view.load. Failures carry a string code and message, while errors
 * carry no detail.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.ExamInfoBean;
import com.example.module.me.contract.TrainExamContract;
import com.example.module.me.model.RemoteTrainAssessDataSource;
import com.example.module.me.model.TrainExamDataSource;

import java.util.List;

public class TrainAssessPresenter implements TrainExamContract.Presenter{

    private TrainExamContract.View mView;

    private TrainExamDataSource mExamDataSource;

    public TrainAssessPresenter( TrainExamContract.View view ) {
        this.mView = view;
        // The data source is fixed to the remote implementation at construction.
        mExamDataSource = new RemoteTrainAssessDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(final boolean isRefresh) {
        mExamDataSource.getExamList(new TrainExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> examInfoBeans) {
                if(isRefresh){
                    mView.refresh(examInfoBeans);
                }else {
                    mView.load(examInfoBeans);
                }
            }

            @Override
            public void onExamLoadedFail(String code, String message) {
                // The failure code is a String here, unlike the int codes of the other presenters.
                mView.showFail(code, message);
            }

            @Override
            public void onExamLoadedError() {
                // The error path passes no message, so the view can only show a generic state.
                mView.showError();
            }
        });
    }


    @Override
    public void start() {
        // The first load is always a refresh.
        getExamListRequest(true);
    }
}
