/*
 * Defines how a test is submitted as one prebuilt JSON string; the view gets a bare success, a
 * flagged failure, or an error message.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface InterTestDetailContract {

    interface View extends BaseView<InterTestDetailContract.Presenter> {
        void onSubmitAnswerSuccess();
        void onSubmitAnswerFail(int flag, String code);
        void onSubmitAnswerError(String msg);
    }

    interface Presenter extends BasePresenter {

        void submitAnswer(String json);

    }

}
