/*
 * A self-contained exam list that inflates a pull-to-refresh recycler list plus an empty-state
 * image, and acts as the View side of ExamFragmentContract. loadData, a pull-down (onRefresh) or
 * reaching the list end (onLoadMore) each ask the presenter for a page with the current filters.
 * The results come back through refresh, load, showLoadedFail and showError. Between those calls,
 * page and loadedPage track paging, and mActive follows window attachment.
 */
package com.example.module.exam.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.adapter.ExamListAdapter;
import com.example.module.exam.data.ExamFragmentContract;
import com.example.module.exam.data.ExamFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExamListView extends FrameLayout implements ExamFragmentContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {


    /**
     * Created lazily by loadData or handed in through setPresenter; onRefresh and onLoadMore call
     * it with no null check, so one of those two must run before the user can refresh or scroll.
     */
    private ExamFragmentContract.Presenter mExamFragmentPresenter;

    /**
     * 界面是否在窗口 标记
     */
    private boolean mActive;

    private ExamListAdapter mExamListAdapter;
    private ArrayList<ExamInfoBean> mData;

    private EasyRecyclerView mExamRecyclerView;

    private ImageView noDataIv;

    private AlertDialog alertDialog;

    /**
     * page is the page last requested and loadedPage the last page whose result arrived; size is
     * the page length sent with every request.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int size = 10;
    /**
     * Filter values sent unchanged with every request; the setters only store them, so a change
     * shows only after the next loadData or refresh.
     */
    private String type = "";
    private String examType = "";
    private String keyWord = "";//搜索关键字

    public ExamListView(Context context) {
        super(context);
        initView();
    }

    public ExamListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    private void initView() {
        inflate(getContext(), R.layout.view_examlist_content, this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(linearLayoutManager);
        mExamListAdapter = new ExamListAdapter(getContext());
        // 设置带加载进度的适配器
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));

        mExamListAdapter.setNoMore(R.layout.layout_load_no_more);
        // These footer layouts and this listener make the list call onLoadMore when it is scrolled
        // to its end; the same view also answers pull-down through onRefresh.
        mExamRecyclerView.setOnLoadMoreListener(R.layout.layout_load_more_common, mExamListAdapter, this);
        mExamRecyclerView.setRefreshListener(this);

        mExamListAdapter.setError(R.layout.layout_load_error);
        mExamRecyclerView.setRefreshListener(this);

        mData = new ArrayList<>();
        // Set here as well as in onAttachedToWindow, so isActive reads true even before the view
        // is first attached.
        mActive = true;
    }


    // 从第一页重新加载数据，必要时创建 Presenter
    public void loadData() {
        page = 1;
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new ExamFragmentPresenter(this);
        }
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, true);
    }

    /**
     * When the window containing this view is attached
     * 界面窗口添加时 记录界面添加状态
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    /**
     * When the window containing this view is detached
     * 界面窗口移除时 记录界面移除状态
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so isActive reports false once the view leaves the window, and any dialog still
        // open is dismissed with it.
        mActive = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * 下拉刷新后的 数据处理
     *
     * @param examInfoBeanList 刷新获取的 结果
     */
    @Override
    public void refresh(List<ExamInfoBean> examInfoBeanList) {
        // Records the page requested last; after a refresh this is 1, so the next onLoadMore asks
        // for page 2.
        loadedPage = page;
        mData.clear();
        mExamListAdapter.clear();
        // An empty result swaps the list for the noDataIv image; a non-empty one shows the list
        // again, since an earlier empty result may have hidden it.
        if (examInfoBeanList.size() == 0) {
            mExamRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
        } else {
            mExamRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(examInfoBeanList);
            mExamListAdapter.addAll(examInfoBeanList, false);
        }
    }


    /**
     * 加载更多后的 数据处理
     *
     * @param examInfoBeanList 加载更多获取的 结果
     */
    @Override
    public void load(List<ExamInfoBean> examInfoBeanList) {
        // loadedPage moves only when a result arrives, so if page 3 fails, loadedPage stays 2 and
        // the next onLoadMore requests page 3 again.
        loadedPage = page;
        if (examInfoBeanList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(examInfoBeanList);
        }
        mExamListAdapter.addAll(examInfoBeanList, false);
    }

    // 加载失败提示框
    @Override
    public void showLoadedFail(String errorCode, String message) {
        // The code is compared as a string, so errorCode must not be null; "401" opens a dialog
        // through AlertDialogUtils, and every other code only shows the message as a toast.
        if (errorCode.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    // 显示 原来定义的 异常页面
    @Override
    public void showError() {
        mExamRecyclerView.showError();
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(ExamFragmentContract.Presenter presenter) {
        this.mExamFragmentPresenter = presenter;
    }


    @Override
    public void onRefresh() {
        page = 1;
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, true);
    }

    @Override
    public void onLoadMore() {
        // Derived from loadedPage rather than incremented, so with loadedPage 1, repeated triggers
        // before a result arrives all ask for page 2.
        page = loadedPage + 1;
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, false);
    }

    public void setRefresh(boolean refresh) {
        mExamRecyclerView.getSwipeToRefresh().setRefreshing(refresh);
    }

    public void clear() {
        // Empties only the adapter; mData keeps its items until the next refresh.
        if (mExamListAdapter != null) {
            mExamListAdapter.clear();
        }
    }
}
