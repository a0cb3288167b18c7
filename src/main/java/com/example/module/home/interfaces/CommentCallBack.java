/*
 * Declares the callbacks a comment-list caller implements to receive refreshed or appended
 * comments, errors, a newly posted comment and login expiry.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageInfoBean;

import java.util.List;

public interface CommentCallBack {

    void refresh(List<MessageInfoBean> list);
    void load(List<MessageInfoBean> list);
    void getDataError(String message);
    void addItemComment(int position,String content);
    void show401LoginOutDlg();
}
