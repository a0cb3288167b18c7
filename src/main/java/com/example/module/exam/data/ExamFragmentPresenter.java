/*
 * Connects the exam list view to a RemoteExamDataSource it creates itself. Each request is
 * forwarded with a fresh callback that keeps the isRefresh flag of that call. That flag sends the
 * list to refresh or load, and decides whether a failed request reaches the view.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 成员逻辑处理——班级考试列表Fragment
 */
public class ExamFragmentPresenter implements ExamFragmentContract.Presenter {

    private ExamFragmentContract.View mView;

    private ExamDataSource mExamDataSource;

    public ExamFragmentPresenter(ExamFragmentContract.View view) {
        mView = view;

        mExamDataSource = new RemoteExamDataSource();

        // Called last so the data source already exists if the view reacts to setPresenter by
        // starting a request.
        mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(int page, int rows, String typeId,String examType,String keyword, final boolean isRefresh) {
        mExamDataSource.getExamList(page, rows, typeId, examType, keyword, new ExamDataSource.LoadExamCallback() {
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
                mView.showLoadedFail(errorCode, msg);
            }

            @Override
            public void onDataNotAvailable() {
                // A failed request while paging is dropped silently; only a refresh switches the
                // view to its error state.
                if (isRefresh) {
                    mView.showError();
                }
            }
        });
    }

    @Override
    public void start() {
        // First load: page 1, 20 rows, empty type id, exam type and keyword, as a refresh.
        getExamListRequest(1, 20, "", "", "", true);
    }
}
