/*
 * Relays exam loading and answer submission from the view to an ExamDetailDataSource, and passes
 * each data source result unchanged to the matching view callback. The presenter keeps no state
 * beyond the view and data source references, and start does nothing. Requests therefore happen
 * only when the view calls requestExamDetail or submitAnswer.
 */
package com.example.module_examdetail.presenter;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.model.ExamDataSource;
import com.example.module_examdetail.model.ExamDetailDataSource;

import java.util.List;

import org.json.JSONException;

public class ExamDetailPresenter implements ExamDetailContract.Presenter {

    private ExamDetailContract.View mView;
    private ExamDataSource mExamDetailDataSource;

    /**
     * Both fields are set before setPresenter runs, so a view that calls into the presenter from
     * setPresenter finds them ready.
     */
    public ExamDetailPresenter(ExamDetailContract.View view) {
        mView = view;
        mExamDetailDataSource = new ExamDetailDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestExamDetail(String Id) {
        mExamDetailDataSource.requestExam(Id, new ExamDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> dataItems,String Duration) {
                mView.onGetExamSuccess(dataItems,Duration);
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
    public void submitAnswer(List<SaveQuestionInfo> saveQuestionInfo, String ExamID, String Ticket)
            throws JSONException {
        // ExamID and Ticket are handed through as given. A JSONException thrown while starting the
        // submission reaches the caller rather than onSubmitAnswerError.
        mExamDetailDataSource.submitExam(saveQuestionInfo, ExamID, Ticket, new ExamDataSource.SubmitExamCallback() {

            @Override
            public void onSubmitExamSuccess(ExamResultBean resultInfo) {
                mView.onSubmitAnswerSuccess(resultInfo);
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
