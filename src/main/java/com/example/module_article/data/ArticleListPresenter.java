/*
 * Connects an article-list view to the remote article source. Each request is forwarded with its
 * category and page, and the asynchronous result goes back to the view. The caller's isRefresh
 * flag picks refresh or load, and failures become an error code for showArticleListError.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public class ArticleListPresenter implements ArticleListContract.Presenter{
    private ArticleListContract.View mView;
    private ArticleDataSource mArticleDataSource;
    public ArticleListPresenter(ArticleListContract.View view){
        this.mView = view;
        mArticleDataSource = new RemoteArticleDataSource();
        // Registered only after both fields are set, so anything the view does with the presenter
        // during setPresenter finds the data source ready.
        mView.setPresenter(this);
    }

    @Override
    public void getArticleListRequest(String CategoryId, String CategoryCode,int Page, final boolean isRefresh) {
        mArticleDataSource.getArticleList(CategoryId, CategoryCode,Page, new ArticleDataSource.ArticleCallBack() {
            @Override
            public void onGetArticleSuccess(List<ArticleInfo> articleInfoList) {
                // isRefresh is captured by the anonymous callback, which is why the parameter is
                // final.
                if (isRefresh){
                    mView.refresh(articleInfoList);
                }else {
                    mView.load(articleInfoList);
                }

            }
            @Override
            public void onArticleFailure(String errorCode) {
                // Reports the fixed code "401", whatever errorCode holds.
                mView.showArticleListError("401");
            }

            @Override
            public void onArticleError() {
                mView.showArticleListError("");
            }
        });
    }

    @Override
    public void start() {
        // Initial load: page 1 with an empty category id and code newsHot, replacing the view's
        // content.
        getArticleListRequest("","newsHot",1,true);
    }
}
