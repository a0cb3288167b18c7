/*
 * Declares the callbacks a message-center caller implements to receive refreshed or appended
 * messages, errors and login expiry.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageContentBean;

import java.util.List;

public interface MessageCallBack {

    void refresh(List<MessageContentBean> list);
    void load(List<MessageContentBean> messageContentBeanList);
    void getDataError(String message);

    void show401LoginOutDlg();
}
