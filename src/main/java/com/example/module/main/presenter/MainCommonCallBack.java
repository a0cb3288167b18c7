package com.example.module.main.presenter;

import com.example.module.common.bean.UserInfo;

public interface MainCommonCallBack {
    interface UserInfoInterface {
        void onGetUserInfoSuc(UserInfo userInfo);

        void onGetUserInfoError(String errorMessage);

        void onGetUserInfoFail(int Type, String message);
    }
}
