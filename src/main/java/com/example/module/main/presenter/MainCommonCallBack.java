/*
 * Callback contracts that presenters use to hand server results back to their views.
 */
package com.example.module.main.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;

public interface MainCommonCallBack {
    interface UserInfoInterface {
        void onGetUserInfoSuc(UserInfo userInfo);

        void onGetUserInfoError(String errorMessage);

        /**
         * UserInfoPresenter calls this when the server answers with a Type other than 1, and calls
         * onGetUserInfoError when the request itself fails.
         */
        void onGetUserInfoFail(int Type, String message);
    }

    interface LoginInterface {
        void onLoginSuc(User user);

        void onLoginError(String errorMessage);

        void onLoginFail(int Type, String message);
    }
}
