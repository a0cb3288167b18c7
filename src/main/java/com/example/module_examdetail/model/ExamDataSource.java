/*
 * Contract for loading an exam and submitting its answers, each reporting through its own callback
 * rather than a return value. A server rejection reaches the Failure method with its type code and
 * message, and a transport error reaches the Error method with only a text.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.util.List;

import org.json.JSONException;

public interface ExamDataSource {
    void requestExam(String ExamID, ExamCallback mCallback);

    void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String Token, SubmitExamCallback callback) throws JSONException;

    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> dataItems, String ticket);

        void onGetExamFailure(int type, String msg);

        void onGetExamError(String msg);
    }

    interface SubmitExamCallback {
        void onSubmitExamSuccess(ExamResultBean resultInfo);

        void onSubmitFailure(int type, String msg);

        void onSubmitError(String msg);
    }
}
