/*
 * Contract for loading a training assessment and submitting its answers, each keyed by a training
 * id and an exam id. Unlike ExamDataSource, the fetch yields no ticket and a successful submit
 * returns no result data.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDataSource {
    void requestExam(String TrainingId, String ExamID, ExamCallback callback);

    void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String TrainingId, SubmitExamCallback callback) throws JSONException;

    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> dataItems);

        void onGetExamFailure(int type, String msg);

        void onGetExamError(String msg);
    }

    interface SubmitExamCallback {
        void onSubmitExamSuccess();

        void onSubmitFailure(int type, String msg);

        void onSubmitError(String msg);
    }
}
