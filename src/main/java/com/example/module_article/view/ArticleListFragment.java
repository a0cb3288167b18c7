/*
 * Shows a paged, pull-to-refresh list of articles for one category, with a placeholder image when
 * the first page comes back empty. loadDatas creates the presenter and asks for page 1. onRefresh,
 * onLoadMore and channel-change events then reuse that presenter, so they rely on loadDatas having
 * run first. The presenter answers through refresh (replace the list), load (append) or
 * showArticleListError. currentPage is the state these paths share: it is reset, incremented or
 * stepped back so the next request asks for the right page. The fragment is subscribed to EventBus
 * from onCreateView until onDestroyView.
 */
package com.example.module_article.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.ArticleListAdapter;
import com.example.module_article.bean.ArticleChannelEvent;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.data.ArticleListContract;
import com.example.module_article.data.ArticleListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListFragment extends BaseFragment implements ArticleListContract.View,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {


    private EasyRecyclerView articleErv;
    /**
     * Passed unchanged to the adapter and to each list request. CategoryId, by contrast, is
     * replaced whenever a channel event arrives.
     */
    private String CategoryCode = "";
    private String CategoryId = "";

    private ImageView noDataIv;

    private ArticleListContract.Presenter articlePresenter;

    private ArticleListAdapter articleListAdapter;

    /**
     * One-based page number of the last request. It is reset to 1 on refresh and on channel
     * change, raised by load-more, and stepped back on error, but never below 1.
     */
    private int currentPage =1;

    /**
     * True from onActivityCreated until onDestroyView; isActive reports it.
     */
    private boolean mActive;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here is paired with the unregister in onDestroyView, so a view that is
        // created again registers again only after the earlier one has unregistered.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_article_list,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActive = true;
    }

    @Override
    public void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        articleErv = getView().findViewById(R.id.articleErv);
        articleErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        articleErv.setLayoutManager(linearLayoutManager);

        // The adapter takes CategoryCode as it is at this moment.
        articleListAdapter = new ArticleListAdapter(getContext(), CategoryCode);

        // This fragment becomes the adapter's load-more listener, and its footer shows the
        // load-more layout. Once the adapter reaches the end, it shows the no-more layout instead.
        articleListAdapter.setMore(R.layout.layout_load_more_common, this);
        articleListAdapter.setNoMore(R.layout.layout_load_no_more);
        // adapter使用默认的加载动画
        articleErv.setAdapterWithProgress(articleListAdapter);
    }

    @Override
    public void loadDatas() {
        articlePresenter = new ArticleListPresenter(this);
        // The flag is true for first-page requests, here as in onRefresh and
        // onChangeArticleChannel. onLoadMore passes false.
        articlePresenter.getArticleListRequest(CategoryId,CategoryCode,currentPage,true);

    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        articlePresenter.getArticleListRequest(CategoryId,CategoryCode,currentPage,true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent. If the request fails, it is
        // rolled back in showArticleListError, so the next load-more asks for the same page again.
        currentPage ++ ;
        articlePresenter.getArticleListRequest(CategoryId,CategoryCode, currentPage,false);
    }

    @Override
    public void refresh(List<ArticleInfo> articleInfoList) {
        // The adapter is cleared first, so a refresh replaces the list instead of appending to it.
        // An empty result hides the list and shows noDataIv instead.
        articleListAdapter.clear();
        if (articleInfoList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            articleErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            articleErv.setVisibility(View.VISIBLE);
            articleListAdapter.addAll(articleInfoList);
        }
    }

    @Override
    public void load(List<ArticleInfo> articleInfoList) {
        // Appends the page after what is already shown, with no empty-list check.
        articleListAdapter.addAll(articleInfoList);
    }

    @Override
    public void showArticleListError(String errorCode) {
        // This undoes the increment from onLoadMore. If page 3 fails, currentPage goes back to 2,
        // so the next load-more asks for 3 again. If page 1 fails, it stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        articleErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {
        articlePresenter = presenter;
    }

    /**
     * MAIN delivers the event on the main thread. The new channel's list then starts again from
     * page 1 with a refresh-type request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeArticleChannel(ArticleChannelEvent articleChannelEvent){
        CategoryId = articleChannelEvent.mCurrentChannelID;
        currentPage = 1;
        articlePresenter.getArticleListRequest(CategoryId,CategoryCode, currentPage,true);
    }



    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
        EventBus.getDefault().unregister(this);
    }
}
