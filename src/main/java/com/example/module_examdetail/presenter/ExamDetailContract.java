/*
 * Defines the contract between the exam detail screen and its presenter. The presenter loads an
 * exam and submits answers, and the view gets a success, failure or error callback for each
 * request.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.util.List;

import org.json.JSONException;

public interface ExamDetailContract {

    interface View extends BaseView<ExamDetailContract.Presenter> {
        void onGetExamSuccess(List<AnSwerInfo> dataItems,String Duration);
        void onGetExamFail(int flag, String code);
        void onGetExamError(String msg);
        void onSubmitAnswerSuccess(ExamResultBean resultInfo);
        void onSubmitAnswerFail(int flag, String code);
        void onSubmitAnswerError(String msg);
    }

    interface Presenter extends BasePresenter {

        void requestExamDetail(String Id);

        /**
         * Callers must catch or rethrow JSONException when submitting answers.
         */
        void submitAnswer(List<SaveQuestionInfo> saveQuestionInfo, String ExamID, String Ticket)
                throws JSONException;

    }

}
