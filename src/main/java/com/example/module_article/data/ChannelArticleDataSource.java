/*
 * Declares an asynchronous fetch of article channels. It answers with the parsed channel list, a
 * failure carrying the server's type code and message, or a bare error when the request itself
 * fails.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public interface ChannelArticleDataSource {
    void getGetChannelList(ChannelArticleCallBack callBack);
    interface ChannelArticleCallBack {
        //请求接口成功
        void onGetChannelSuccess(List<ArticleChannelBean> articleChannelBeans);
        //返回失败，一般是无网络或服务器错误
        void onGetChannelError();
        //请求接口返回401的Type
        void onGetChannelFailure(String code,String msg);
    }
}
