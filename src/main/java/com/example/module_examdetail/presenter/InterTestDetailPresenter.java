/*
 * Passes a prebuilt JSON answer string to an InterTestDetailDataSource and maps its three
 * submission outcomes onto the view's success, failure and error callbacks. Nothing here parses or
 * checks the string, so its format is set entirely by whoever builds it.
 */
package com.example.module_examdetail.presenter;

import com.example.module_examdetail.model.InterTestDataSource;
import com.example.module_examdetail.model.InterTestDetailDataSource;

public class InterTestDetailPresenter implements InterTestDetailContract.Presenter {

    private InterTestDetailContract.View mView;
    private InterTestDataSource mInterTestDetailDataSource;

    /**
     * Fields are set before setPresenter, so the view can use the presenter right away.
     */
    public InterTestDetailPresenter(InterTestDetailContract.View view) {
        mView = view;
        mInterTestDetailDataSource = new InterTestDetailDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitAnswer(String json) {
        mInterTestDetailDataSource.submitTest(json, new InterTestDataSource.SubmitTestCallback() {

            @Override
            public void onSubmitTestSuccess() {
                mView.onSubmitAnswerSuccess();
            }

            @Override
            public void onSubmitTestFailure(int flag, String code) {
                mView.onSubmitAnswerFail(flag, code);
            }

            @Override
            public void onSubmitTestError(String msg) {
                mView.onSubmitAnswerError(msg);
            }
        });
    }

}
