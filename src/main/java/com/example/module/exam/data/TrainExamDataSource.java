/*
 * Declares the asynchronous fetch of a class's list by class id. Callbacks cover a parsed list, a
 * server failure with code and message, and a request error.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 展示班级考试列表接口
 */
public interface TrainExamDataSource {

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);
        void onExamLoadedFail(String errorCode, String msg);
        void onExamLoadedError();
    }

    /**
     * 获取班级考试列表
     *
     * @param id 班级Id
     */
    void getExamList(String id, LoadExamCallback callback);
}
