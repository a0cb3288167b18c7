/*
 * Declares loading an exam's questions by id and submitting its answers, each with its own
 * callback for success, a failure with a type code and message, or an error string.
 */
package com.example.module.me.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDataSource {

    void requestExam(String examId, ExamCallback callback);
    /**
     * Can throw JSONException because the implementation builds the JSON request body before
     * sending.
     */
    void submitExam(List<SaveQuestionInfo> list, String ExamId, SubmitExamCallback callback) throws JSONException;

    interface ExamCallback{
        void onGetExamSuccess(List<AnSwerInfo> data);
        void onGetExamFailure(int type, String msg);
        void onGetExamError(String error);
    }

    interface SubmitExamCallback{
        void onSubmitExamSuccess();
        void onSubmitFailure(int type, String msg);
        void onSubmitError(String error);
    }
}
