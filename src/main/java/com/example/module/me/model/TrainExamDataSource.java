package com.example.module.me.model;

import com.example.module.me.bean.ExamInfoBean;

import java.util.List;

/**
 * Source of the exam list.
 */
public interface TrainExamDataSource {
    void getExamList(LoadExamCallback callback);

    interface LoadExamCallback {

        void onExamLoaded(List<ExamInfoBean> dataList);

        void onExamLoadedFail(String code, String msg);

        void onExamLoadedError();

    }
}
