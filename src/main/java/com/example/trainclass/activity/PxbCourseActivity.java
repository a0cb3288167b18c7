/*
 * Lists the courses of one training class, identified by the TrainingId extra, with
 * pull-to-refresh and load-more paging in pages of 10 rows. The page field tracks the last
 * requested page: onRefresh resets it to 1, onLoadMore increments it, and onError steps it back so
 * a failed page is requested again. The presenter answers through loadCourseListSuccess, which
 * replaces the list on page 1 and appends on later pages.
 */
package com.example.trainclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.adapter.PxbCourseListAdapter;
import com.example.trainclass.contract.PxbCourseListContract;
import com.example.trainclass.presenter.PxbCoursePresenter;

import java.util.List;

@Route(path = "/trainclass/PxbCourseActivity")
public class PxbCourseActivity extends BaseActivity implements PxbCourseListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    private PxbCourseListAdapter adapter;
    private RelativeLayout backRat;
    private ImageView noDataIv;

    private EasyRecyclerView noticeErv;

    private PxbCoursePresenter presenter;
    /**
     * Holds -1 when the intent has no TrainingId extra, and is passed unchanged to every request.
     */
    private int TrainingId = -1;
    /**
     * page is 1-based; ROWS is the page size sent with each request.
     */
    private int page = 1, ROWS = 10;

    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxbcourse);
        initDatas();
        initViews();
        initListener();
        loadDatas();
    }

    private void initDatas() {
        mContext = PxbCourseActivity.this;
        TrainingId = getIntent().getIntExtra("TrainingId", -1);
        presenter = new PxbCoursePresenter(this);
    }

    private void initViews() {
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new PxbCourseListAdapter(mContext);
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
    }

    private void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadDatas() {
        // dialog comes from the base class. Only this first load shows it, but both callbacks
        // dismiss it when it is showing.
        dialog.show();
        presenter.getPxbCourseList(TrainingId, page, ROWS);
    }

    @Override
    public void loadCourseListSuccess(List<CourseInfoBean> list) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // A null list hides the recycler and shows the empty image. An empty first page does the
        // same after the adapter is cleared.
        if (list == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            // Page 1 means a first or refreshed load, so old rows are cleared before adding; later
            // pages append to them.
            if (page == 1) {
                adapter.clear();
                if (list.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(list);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Undoes the increment from onLoadMore. If page 3 fails, page goes back to 2, and the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void setPresenter(PxbCourseListContract.Presenter presenter) {

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resets paging so loadCourseListSuccess clears the adapter before adding the fresh first
        // page.
        page = 1;
        presenter.getPxbCourseList(TrainingId, page, ROWS);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        page++;
        presenter.getPxbCourseList(TrainingId, page, ROWS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }
}
