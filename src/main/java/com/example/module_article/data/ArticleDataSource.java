/*
 * Declares an asynchronous article-list fetch for one category and page. The fetch reports back
 * through exactly one of three callback methods: a parsed list, a 401 failure code, or a transport
 * or server error.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public interface ArticleDataSource {
    void getArticleList(String CategoryId, String CategoryCode, int Page, ArticleCallBack callBack);
    interface ArticleCallBack {
        //请求接口成功
        void onGetArticleSuccess(List<ArticleInfo> articleInfoList);
        //请求接口返回401
        void onArticleFailure(String errorCode);
        //返回失败，一般是无网络或服务器错误
        void onArticleError();
    }
}
