/*
 * Shows a paged, pull-to-refresh list of comments and lets the user reply to an entry or open a
 * screen to post a new one. initViews wires the list, adapter and click handlers, then ends by
 * creating the CommentPresenter and asking it for page 1. The presenter answers through the
 * CommentCallBack methods: refresh for a first page and load for later pages. currentPage is the
 * state that the request methods share with getDataError, which rolls it back when a request
 * fails.
 */
package com.example.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.home.R;
import com.example.module.home.adapter.CommentListAdapter;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;
import com.example.module.home.presenter.CommentPresenter;
import com.example.module.home.view.ComtPopWindow;

import java.util.List;

/**
 * 评论列表
 */
public class CommentActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        CommentCallBack {
    /**
     * Back button; its only action is closing the screen.
     */
    private RelativeLayout commentBackRat;
    /**
     * Tapping it opens SubmitCommectActivity.
     */
    private RelativeLayout commentRat;
    private EasyRecyclerView commentErv;
    private CommentListAdapter commentListAdapter;
    private CommentPresenter commentPresenter;
    /**
     * Page last requested; 1 means the first page.
     */
    private int currentPage = 1;
    private ImageView noDataIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
    }

    public void initViews() {
        commentBackRat = findViewById(R.id.commentBackRat);
        noDataIv = findViewById(R.id.noDataIv);
        commentErv = findViewById(R.id.commentErv);
        commentRat = findViewById(R.id.commentRat);
        // The activity itself handles both pull-to-refresh and load-more, so those gestures end in
        // onRefresh and onLoadMore.
        commentErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Utils.getContext());
        commentErv.setLayoutManager(linearLayoutManager);
        commentListAdapter = new CommentListAdapter(Utils.getContext());
        // The load-more footer calls onLoadMore when the user reaches the end; setNoMore gives the
        // footer shown once no further pages come.
        commentListAdapter.setMore(R.layout.layout_load_more_common, this);
        commentListAdapter.setNoMore(R.layout.layout_load_no_more);
        // setAdapterWithProgress keeps a progress view in the list until the first page arrives.
        commentErv.setAdapterWithProgress(commentListAdapter);
        commentBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentListAdapter.setClickCommect(new CommentListAdapter.CommectBtnListener() {
            @Override
            public void clickCommect(final int position, final MessageInfoBean messageInfo) {
                // Opens a reply popup anchored on the list; its result sends the text with this
                // entry's id and the tapped position.
                ComtPopWindow.liveCommentEdit(CommentActivity.this, commentErv, new ComtPopWindow.LiveCommentResult() {
                    @Override
                    public void onResult(boolean confirmed, String comment) {
                        // commentPresenter is assigned in loadDatas at the end of initViews, so it
                        // is set before any tap can reach this line.
                        commentPresenter.addDiscuss(messageInfo.getId(), comment, position);
                    }
                });
            }
        });

        commentRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommentActivity.this, SubmitCommectActivity.class);
                // Starts the submit screen with request code 0.
                startActivityForResult(intent, 0);
            }
        });
        loadDatas();
    }

    public void loadDatas() {
        // Created here rather than earlier in onCreate; onRefresh and onLoadMore use it, and both
        // fire only from user gestures after onCreate has returned.
        commentPresenter = new CommentPresenter(this, this);
        // true marks a fresh first page, so the result is expected through refresh rather than
        // load.
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Resetting to 1 restarts paging, and refresh clears the adapter before it adds the new
        // page.
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is stepped back if it fails, so a later
        // load-more asks for the same page again.
        currentPage = currentPage + 1;
        // false asks for a page to append.
        commentPresenter.getCommentList(currentPage, false);
    }

    /**
     * An empty first page shows the no-data image. The list stays visible so that it can still be
     * pulled to refresh.
     */
    @Override
    public void refresh(List<MessageInfoBean> messageInfoBeanList) {
        commentListAdapter.clear();
        if (messageInfoBeanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            commentErv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.GONE);
            commentErv.setVisibility(View.VISIBLE);
            commentListAdapter.addAll(messageInfoBeanList);
        }

    }

    @Override
    public void load(List<MessageInfoBean> messageInfoBeanList) {

        // Appends to the rows already shown; nothing is cleared.
        commentListAdapter.addAll(messageInfoBeanList);
    }

    @Override
    public void getDataError(String message) {
        // Example: a load-more from page 2 raises currentPage to 3; if that request fails it drops
        // back to 2, and the next load-more asks for 3 again. A failed first page or refresh
        // leaves it at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        commentErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void addItemComment(int position, String content) {
        // Only a toast is shown here; the adapter rows are not changed.
        ToastUtils.showShortToast("评论成功，待审核");
    }

    @Override
    public void show401LoginOutDlg() {
        // Shows the shared login-out dialog over this activity.
        DialogShowUtils.showLoginOutDialog(this);
    }
}
