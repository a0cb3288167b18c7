/*
 * Pairs an assessment view with a presenter that fetches an exam's questions by id and submits the
 * answers. Each of the two operations reports back to the view as success, as a failure with a
 * type code and message, or as an error string.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDetailContract {

    interface View extends BaseView<Presenter>{
        void onGetExamSuccess(List<AnSwerInfo> data);
        void onGetExamFail(int type, String msg);
        void onGetExamError(String msg);
        void onSubmitAnswerSuccess();
        void onSubmitAnswerFail(int type, String msg);
        void onSubmitAnswerError(String s);
    }

    interface Presenter extends BasePresenter {
        void requestExamDetail(String examId);
        void submitAnswer(List<SaveQuestionInfo> list, String ExamId) throws JSONException;
    }
}
