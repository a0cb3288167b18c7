/*
 * Connects the training assessment view to a TrainAssessDetailDataSource. Each request is passed
 * through with its IDs, and each data source outcome is forwarded to the matching view callback.
 * Unlike the plain exam flow, loading yields only the question list with no duration, and a
 * successful submission carries no result data.
 */
package com.example.module_examdetail.presenter;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.model.TrainAssessDataSource;
import com.example.module_examdetail.model.TrainAssessDetailDataSource;

import java.util.List;

import org.json.JSONException;

public class TrainAssessDetailPresenter implements TrainAssessDetailContract.Presenter {

    private TrainAssessDetailContract.View mView;
    private TrainAssessDataSource mExamDetailDataSource;

    public TrainAssessDetailPresenter(TrainAssessDetailContract.View view) {
        mView = view;
        // The view receives the presenter only after both fields are set, so it may start requests
        // immediately.
        mExamDetailDataSource = new TrainAssessDetailDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestExamDetail(String trainingId , String Id) {
        // trainingId comes first here, matching the contract's order.
        mExamDetailDataSource.requestExam(trainingId,Id, new TrainAssessDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> dataItems) {
                mView.onGetExamSuccess(dataItems);
            }

            @Override
            public void onGetExamFailure(int flag, String msg) {
                mView.onGetExamFail(flag, msg);
            }

            @Override
            public void onGetExamError(String msg) {
                mView.onGetExamError(msg);
            }
        });
    }

    @Override
    public void submitAnswer(List<SaveQuestionInfo> saveQuestionInfo, String ExamID, String trainingId)
            throws JSONException {
        // Arguments keep the contract's order of answers, then exam ID, then training ID. A
        // JSONException raised here reaches the caller rather than the view's error callback.
        mExamDetailDataSource.submitExam(saveQuestionInfo, ExamID, trainingId, new TrainAssessDataSource.SubmitExamCallback() {

            @Override
            public void onSubmitExamSuccess() {
                mView.onSubmitAnswerSuccess();
            }

            @Override
            public void onSubmitFailure(int flag, String code) {
                mView.onSubmitAnswerFail(flag, code);
            }

            @Override
            public void onSubmitError(String msg) {
                mView.onSubmitAnswerError(msg);
            }
        });
    }

}
