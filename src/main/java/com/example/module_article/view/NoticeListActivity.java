/*
 * Shows a paged, pull-to-refresh list of notices, reachable through the ARouter path on the class.
 * onCreate lays out the views, and initViews ends by calling initData, which creates the presenter
 * and requests page 1. Later refreshes and load-mores reuse that presenter. The presenter answers
 * through refresh, load or showNoticeListError. currentPage is reset, incremented or rolled back
 * across these calls, so a retry or a refresh asks for the right page. The back row simply
 * finishes the activity.
 */
package com.example.module_article.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.NoticeListAdapter;
import com.example.module_article.bean.NoticeInfo;
import com.example.module_article.data.NoticeListContract;
import com.example.module_article.data.NoticeListPresenter;

import java.util.List;

/**
 * 通知公告列表
 */
@Route(path = "/article/NoticeListActivity")
public class NoticeListActivity extends BaseActivity implements NoticeListContract.View, RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView noticeErv;

    private NoticeListAdapter noticeListAdapter;

    /**
     * One-based page of the last request. It is reset by refresh, raised by load-more and lowered
     * on error, but never below 1.
     */
    private int currentPage = 1;
    private ImageView noDataIv;
    private RelativeLayout noticeBackRl;
    private NoticeListContract.Presenter noticePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Adds this activity to the shared ActivityManager stack.
        ActivityManager.getActivityManager().pushActivity(this);
        // Lets ARouter fill any route-injected fields before the views are set up.
        ARouter.getInstance().inject(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews(){
        noticeBackRl = findViewById(R.id.noticeBackRl);
        noDataIv = findViewById(R.id.noDataIv);
        noticeErv = findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);

        noticeListAdapter = new NoticeListAdapter(this);

        // The footer shown once the adapter reports that there is nothing more to load.
        noticeListAdapter.setNoMore(R.layout.layout_load_no_more);
        // adapter使用默认的加载动画
        noticeErv.setAdapterWithProgress(noticeListAdapter);
        // The load-more footer and listener are attached through the recycler view, with this
        // activity receiving onLoadMore.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common,noticeListAdapter,this);
        noticeBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so that every view and the adapter exist before the presenter can call back
        // into refresh or load.
        initData();
    }


    public void initData(){
        // The presenter is created here. onRefresh and onLoadMore use this same instance.
        noticePresenter = new NoticeListPresenter(this);
        noticePresenter.getNoticeListRequest(currentPage,true);
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        // The true flag marks a first-page request. onLoadMore passes false.
        noticePresenter.getNoticeListRequest(currentPage,true);
    }

    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {
        noticePresenter = presenter;
    }

    @Override
    public void onLoadMore() {

        // The page number is stepped back when a request fails, so a retry asks for the same
        // page.
        currentPage ++;
        noticePresenter.getNoticeListRequest(currentPage,false);

    }

    @Override
    public boolean isActive() {
        // Returns false whatever the lifecycle state.
        return false;
    }

    @Override
    public void refresh(List<NoticeInfo> noticeInfoList) {
        // Clearing first makes a refresh replace the list. An empty result hides the list and
        // shows noDataIv.
        noticeListAdapter.clear();
        if (noticeInfoList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            noticeListAdapter.addAll(noticeInfoList);
        }
    }

    @Override
    public void load(List<NoticeInfo> noticeInfoList) {
        // Appends the next page with no empty-list check.
        noticeListAdapter.addAll(noticeInfoList);
    }

    @Override
    public void showNoticeListError(String errorCode) {
        // Rolls back the increment from onLoadMore. A failed page 2 returns currentPage to 1, so
        // the next load-more asks for page 2 again.
        if (currentPage > 1) {
            currentPage--;
        }
        noticeErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }
}
