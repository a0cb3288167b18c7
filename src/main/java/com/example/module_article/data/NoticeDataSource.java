/*
 * Declares an asynchronous, page-based fetch of the notice list. The result comes back as a list,
 * a 401 failure code, or an error without details.
 */
package com.example.module_article.data;

import com.example.module_article.bean.NoticeInfo;

import java.util.List;

/**
 * 通知公告列表接口
 */
public interface NoticeDataSource {
    void getNoticeList(int Page, NoticeCallBack callBack);
    interface NoticeCallBack {
        //请求接口成功
        void onGetNoticeSuccess(List<NoticeInfo> noticeInfoList);
        //请求接口返回401
        void onNoticeFailure(String errorCode);
        //返回失败，一般是无网络或服务器错误
        void onNoticeError();
    }
}
