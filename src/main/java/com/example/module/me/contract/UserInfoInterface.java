/*
 * Receives a fetched user info bean and a logout response.
 */
package com.example.module.me.contract;

import com.example.module.me.bean.UserInfoBean;

public interface UserInfoInterface {
    void responseUserInfo(UserInfoBean bean);
    void responseLoginOut();
}
