/*
 * Shows a paged, pull-to-refresh list of messages. onCreate wires the views, then loadDatas builds
 * the MessagePresenter and requests page 1. Results come back through the MessageCallBack methods:
 * refresh replaces the list and load appends to it. currentPage is shared by the three request
 * paths and by getDataError, which rolls it back after a failed page request.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;
import com.example.module.home.presenter.MessagePresenter;

import java.util.List;

/**
 * 消息中心
 */
@Route(path = "/home/MessageActivity")
public class MessageActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        MessageCallBack {
    private RelativeLayout messageBackRat;
    private EasyRecyclerView messageErv;
    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Page last requested; starts at 1.
     */
    private int currentPage = 1;
    private ImageView noDataIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // initViews must run first, because the callbacks reached from loadDatas use the adapter,
        // list and no-data image it looks up.
        initViews();
        loadDatas();
    }

    public void initViews() {
        messageBackRat = findViewById(R.id.messageBackRat);
        noDataIv = findViewById(R.id.noDataIv);
        messageErv = findViewById(R.id.messageErv);
        // The activity handles both pull-to-refresh and the load-more footer, so those gestures
        // reach onRefresh and onLoadMore.
        messageErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Utils.getContext());
        messageErv.setLayoutManager(linearLayoutManager);
        messageListAdapter = new MessageListAdapter(Utils.getContext());
        messageListAdapter.setMore(R.layout.layout_load_more_common, this);
        // A progress view shows in the list until the first result arrives.
        messageErv.setAdapterWithProgress(messageListAdapter);
        messageBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDatas() {
        // The presenter is created once here; onRefresh and onLoadMore depend on it, and they can
        // only fire after onCreate has run loadDatas.
        messagePresenter = new MessagePresenter(this, this);
        // Every call sends the same first and third arguments; the last is true for a first page
        // and false for load-more.
        messagePresenter.getMessageList("", currentPage, "20", true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is stepped back if the request fails, so a
        // retried load-more asks for the same page again.
        currentPage = currentPage + 1;
        messagePresenter.getMessageList("", currentPage, "20", false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Returning to page 1 with true makes the result replace the list instead of adding to it.
        messagePresenter.getMessageList("", currentPage, "20", true);
    }

    /**
     * Clears the list and shows either the first page or the no-data image. The list stays visible
     * after an empty result so that pull-to-refresh still works.
     */
    @Override
    public void refresh(List<MessageContentBean> messageInfoBeanList) {
        messageListAdapter.clear();
        if (messageInfoBeanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            messageErv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.GONE);
            messageErv.setVisibility(View.VISIBLE);
            messageListAdapter.addAll(messageInfoBeanList);
        }
    }

    @Override
    public void load(List<MessageContentBean> messageInfoBeanList) {
        // Appends the next page below the rows already shown.
        messageListAdapter.addAll(messageInfoBeanList);
    }

    @Override
    public void getDataError(String message) {
        // Example: a failed request for page 4 sets currentPage back to 3, so the next load-more
        // asks for 4 again; page 1 is never lowered to 0.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
        messageErv.showError();
        // The message passed in is not shown; the toast text is fixed.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void show401LoginOutDlg() {
        // Shows the shared login-out dialog over this activity.
        DialogShowUtils.showLoginOutDialog(this);
    }
}
