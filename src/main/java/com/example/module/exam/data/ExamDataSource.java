/*
 * Declares the asynchronous fetch of one page of exam items. The outcome arrives through
 * LoadExamCallback as a parsed list, a server failure with its code and message, or no data.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 班级考试列表接口
 */
public interface ExamDataSource {

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);
        void onExamLoadedFail(String errorCode, String msg);
        /**
         * RemoteExamDataSource calls this when the request itself fails.
         */
        void onDataNotAvailable();
    }

    /**
     * 获取班级考试列表
     *
     * @param page 页码
     * @param typeId 分类Id
     */
    void getExamList(int page, int rows, String typeId,String examType,String keyword,LoadExamCallback callback);
}
