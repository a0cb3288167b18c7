/*
 * Defines the contract for a training assessment screen. The presenter loads questions by training
 * ID and exam ID and submits saved answers, and the view gets success, failure and error callbacks
 * for each request.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDetailContract {

    interface View extends BaseView<TrainAssessDetailContract.Presenter> {
        void onGetExamSuccess(List<AnSwerInfo> dataItems);
        void onGetExamFail(int flag, String code);
        void onGetExamError(String msg);
        void onSubmitAnswerSuccess();
        void onSubmitAnswerFail(int flag, String code);
        void onSubmitAnswerError(String msg);
    }

    interface Presenter extends BasePresenter {

        void requestExamDetail(String trainingId , String Id);

        /**
         * Unlike loading, the ID order here is exam ID first, then training ID.
         */
        void submitAnswer(List<SaveQuestionInfo> saveQuestionInfo, String ExamID, String trainingId)
                throws JSONException;

    }

}
