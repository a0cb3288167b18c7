/*
 * Declares the asynchronous fetch of exam types under a parent id. Callbacks cover a parsed list,
 * a failure carrying the server code and message, and a request error.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamTypeBean;

import java.util.List;

/**
 * 考试类型列表接口
 */
public interface ExamTypeDataSource {

    interface ExamTypeCallback {
        void onExamSuccess(List<ExamTypeBean> lists);

        void onExamFailure(String code, String errorMsg);

        void onExamError();
    }

    /**
     * 获取考试列表类型
     */
    void getExamTypeList(String parentId,ExamTypeCallback callback);
}
