/*
 * Contract for fetching one page of exam rankings; the success callback receives that page's
 * entries plus the requesting user's own rank.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public interface ExamRankSource {
    void requestExamRank(String examID, int page, ExamRankCallback callback);

    interface ExamRankCallback {

        void onGetExamRankSuccess(List<ExamRankListBean> list, int myRank);

        void onGetExamRankFailure(int type, String msg);

        void onGetExamRankError(String msg);

    }
}
