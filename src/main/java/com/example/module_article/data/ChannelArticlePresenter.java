/*
 * Fetches the article channel list from a remote source and routes each callback outcome to the
 * view.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public class ChannelArticlePresenter implements ChannelArticleContract.Presenter {
    private ChannelArticleContract.View mView;
    private ChannelArticleDataSource mChannelArticleSource;

    public ChannelArticlePresenter(ChannelArticleContract.View view){
        this.mView = view;
        // Created here, not injected, so this presenter always uses the remote source.
        mChannelArticleSource = new RemoteChannelArticleDataSource();
        // Done last so the view gets a fully initialised presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getArticleChannel();
    }

    @Override
    public void getArticleChannel() {
        mChannelArticleSource.getGetChannelList(new ChannelArticleDataSource.ChannelArticleCallBack() {
            @Override
            public void onGetChannelSuccess(List<ArticleChannelBean> articleInfoList) {
                mView.getArticleChannelSuc(articleInfoList);
            }
            @Override
            public void onGetChannelError() {
                // Error carries no details, so the view receives an empty message, unlike failure
                // which passes code and text.
                mView.getArticleChannelError("");
            }

            @Override
            public void onGetChannelFailure(String code, String msg) {
                mView.getArticleChannelFail(code, msg);
            }
        });
    }
}
