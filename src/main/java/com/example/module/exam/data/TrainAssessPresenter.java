/*
 * Drives the class assessment list through the TrainExamContract view, so the same view type can
 * show either class exams or assessments. Requests go to a RemoteTrainAssessDataSource created
 * here. Loaded lists go to refresh or load by the isRefresh flag of that call, coded failures to
 * showFail, and request errors to showError.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 展示班级评论列表实现
 */
public class TrainAssessPresenter implements TrainExamContract.Presenter {
    private TrainExamContract.View mView;

    private TrainExamDataSource mExamDataSource;

    public TrainAssessPresenter(TrainExamContract.View view) {
        mView = view;

        mExamDataSource = new RemoteTrainAssessDataSource();

        mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(String id, final boolean isRefresh) {
        mExamDataSource.getExamList(id, new TrainExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onExamLoadedFail(String errorCode, String msg) {
                mView.showFail(errorCode, msg);
            }

            @Override
            public void onExamLoadedError() {
                // Shown for refresh and paging alike, unlike ExamFragmentPresenter, which ignores
                // paging errors.
                mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // The initial request sends an empty class id as a refresh.
        getExamListRequest("",true);
    }
}
