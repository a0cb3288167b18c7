/*
 * Loads the questions of one assessment and submits answers for it, passing each result to a
 * TrainAssessDetailContract view. The constructor registers the presenter with the view. Nothing
 * is fetched on start(), so the view must call requestExamDetail with an exam id itself. Each
 * data-source outcome (success, failure with a code, or error text) is forwarded one-to-one to the
 * matching view method, and submitAnswer follows the same pattern.
 */
package com.example.module.me.presenter;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module.me.contract.TrainAssessDetailContract;
import com.example.module.me.model.TrainAssessDataSource;
import com.example.module.me.model.TrainAssessDetailDataSource;

import java.util.List;

import org.json.JSONException;

public class TrainAssessDetailPresenter implements TrainAssessDetailContract.Presenter {


    private TrainAssessDetailContract.View mView;
    /**
     * Typed as the TrainAssessDataSource interface, but always filled with a
     * TrainAssessDetailDataSource in the constructor.
     */
    private TrainAssessDataSource mExamDetailDataSource;

    public TrainAssessDetailPresenter(TrainAssessDetailContract.View view) {
        this.mView = view;
        mExamDetailDataSource = new TrainAssessDetailDataSource();
        mView.setPresenter(this);
    }


    /**
     * Left empty: loading begins only when requestExamDetail is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void requestExamDetail(String examID) {
        mExamDetailDataSource.requestExam(examID, new TrainAssessDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> dataItems) {
                // The answer list is passed to the view as received, with no copying or filtering.
                mView.onGetExamSuccess(dataItems);
            }

            @Override
            public void onGetExamFailure(int code, String msg) {
                mView.onGetExamFail(code, msg);
            }

            @Override
            public void onGetExamError(String error) {
                mView.onGetExamError(error);
            }
        });
    }

    @Override
    public void submitAnswer(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID) throws JSONException {
        // Answers and the exam id go together in one submission; the result arrives later through
        // the callback.
        mExamDetailDataSource.submitExam(saveQuestionInfoList, ExamID, new TrainAssessDataSource.SubmitExamCallback() {
            @Override
            public void onSubmitExamSuccess() {
                mView.onSubmitAnswerSuccess();
            }

            @Override
            public void onSubmitFailure(int code, String msg) {
                mView.onSubmitAnswerFail(code, msg);
            }

            @Override
            public void onSubmitError(String error) {
                mView.onSubmitAnswerError(error);
            }
        });
    }
}
