/*
 * Pairs the article-list screen with its presenter. The presenter requests pages by category and
 * page number, and the view receives either a list that replaces its content, a list to append, or
 * an error code to show.
 */
package com.example.module_article.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public interface ArticleListContract {
    interface View extends BaseView<ArticleListContract.Presenter> {
        void refresh(List<ArticleInfo> articleInfoList);
        void load(List<ArticleInfo> articleInfoList);
        boolean isActive();
        void showArticleListError(String errorCode);
    }
    interface Presenter extends BasePresenter {
        void getArticleListRequest(String CategoryId,String CategoryCode,int Page, boolean isRefresh);
    }
}
