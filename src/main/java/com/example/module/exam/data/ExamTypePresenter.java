/*
 * Relays exam type requests from the view to a RemoteExamTypeDataSource it creates itself. It maps
 * each data source callback one to one onto the view: success to onExamTypeSuccess, failure to
 * onExamTypeFailure, error to onExamTypeError.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamTypeBean;

import java.util.List;

/**
 * 考试类型presenter
 */
public class ExamTypePresenter implements ExamTypeContract.Presenter{

    private ExamTypeContract.View mView;

    private ExamTypeDataSource examTypeDataSource;

    public ExamTypePresenter(ExamTypeContract.View view) {
        mView = view;

        examTypeDataSource = new RemoteExamTypeDataSource();

        // Registers with the view only after the data source is set, so a request triggered from
        // setPresenter already has a source to use.
        mView.setPresenter(this);
    }

    @Override
    public void getExamTypeList(String parentId) {
        examTypeDataSource.getExamTypeList(parentId, new ExamTypeDataSource.ExamTypeCallback() {
            @Override
            public void onExamSuccess(List<ExamTypeBean> lists) {
                mView.onExamTypeSuccess(lists);
            }

            @Override
            public void onExamFailure(String code, String errorMsg) {
                mView.onExamTypeFailure(code, errorMsg);
            }

            @Override
            public void onExamError() {
                mView.onExamTypeError();
            }
        });
    }

    @Override
    public void start() {
        // The first load asks for the types whose parent id is "0".
        getExamTypeList("0");
    }
}
