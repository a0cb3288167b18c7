/*
 * Pairs the article-channel view with its presenter. The presenter asks once for the channel list,
 * and the view receives the list, a failure with the server's code and message, or an error
 * message.
 */
package com.example.module_article.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public interface ChannelArticleContract {
    interface View extends BaseView<ChannelArticleContract.Presenter>{
        void getArticleChannelSuc(List<ArticleChannelBean> channelList);

        void getArticleChannelFail(String code, String msg);

        void getArticleChannelError(String msg);
    }

    interface Presenter extends BasePresenter{
        void getArticleChannel();
    }
}
