/*
 * Declares an asynchronous hot-search fetch. The answer is split into success with a list,
 * failure, error, and an expired-login signal. The callback methods carry no error details.
 */
package com.example.module_article.data;

import com.example.module_article.bean.HotSearchHistory;

import java.util.List;

public interface HotSearchHistorySource {
    void getHotSearchHistory(HotSearchHistoryCallback callback);
    interface HotSearchHistoryCallback{
        //接口返回成功且type为1
        void onGetHotSearchHistorySuccess(List<HotSearchHistory> list);
        void onGetHotSearchHistoryFailure();
        //接口返回的type不为1和401，或网络断开等其它错误均回调
        void onGetHotSearchHistoryError();
        //登录过期的情形，返回401
        void reLogin();
    }
}
