/*
 * Contract for uploading a ready-made JSON payload, reporting success, server rejection or
 * transport error.
 */
package com.example.module_examdetail.model;

public interface InterTestDataSource {
    void submitTest(String json, SubmitTestCallback callback);

    interface SubmitTestCallback {
        void onSubmitTestSuccess();

        void onSubmitTestFailure(int type, String msg);

        void onSubmitTestError(String msg);
    }
}
