/*
 * Shows the ranking list for one exam, with the user's own rank in a header text view, and pages
 * through it by refresh and load-more. The exam id comes from the EXAM_ID intent extra. Each
 * request goes through ExamRankContract.Presenter, which answers through the success, fail and
 * error callbacks below. currentPage is the state shared by requests and replies: refresh sets it
 * to 1, and only a successful load-more moves it forward. initViews must run before initData,
 * because the presenter's replies write into the views and adapter built there.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.RankListAdapter;
import com.example.module_examdetail.bean.ExamRankListBean;
import com.example.module_examdetail.presenter.ExamRankContract;
import com.example.module_examdetail.presenter.ExamRankPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/examdetail/ExamRankActivity")
public class ExamRankActivity extends BaseActivity implements ExamRankContract.View, SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener {
    private RelativeLayout examRankBackRv;
    private TextView examMyRankTv;
    private EasyRecyclerView mRankRecyclerView; // 包含swipeRefreshLayout+recyclerView的组合控件
    private RankListAdapter mRankListAdapter;

    /**
     * Holds the rows of the latest first-page reply; load-more pages are added to the adapter
     * only.
     */
    private ArrayList<ExamRankListBean> mData;

    private ExamRankContract.Presenter mRankPresenter;
    private String examId;
    /**
     * The last page shown; it starts at 1 so that the first request and a refresh both ask for
     * page one.
     */
    private int currentPage = 1;
    /**
     * Handed to the 401 dialog helper, and dismissed in onDestroy when set.
     */
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_rank);
        initViews();
        initListener();
        initData();
    }

    public void initViews() {
        if (getIntent()!=null){
            examId=getIntent().getStringExtra("EXAM_ID");
        }
        examRankBackRv=findViewById(R.id.examRankBackRv);
        examMyRankTv=findViewById(R.id.examMyRankTv);
        mRankRecyclerView=findViewById(R.id.examRankLv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRankRecyclerView.setLayoutManager(linearLayoutManager);
        // 一屏数据渲染
        mRankListAdapter = new RankListAdapter(this);
        mRankRecyclerView.setAdapterWithProgress(mRankListAdapter);
        mRankRecyclerView.setRefreshListener(this);
        // Registers this activity as the load-more listener, with layout_load_more_common as the
        // load-more view of mRankListAdapter.
        mRankRecyclerView.setOnLoadMoreListener(R.layout.layout_load_more_common, mRankListAdapter, this);
        mData = new ArrayList<>();
    }

    public void initListener() {
        examRankBackRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    public void initData() {
        mRankPresenter=new ExamRankPresenter(this);
        // The true flag marks a first-page request; onLoadMore passes false for later pages.
        mRankPresenter.requestExamRank(examId+"",currentPage,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        mRankPresenter.requestExamRank(examId+"",currentPage,true);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; the page number is raised only once that page arrives, so a
        // failed load-more asks for the same page on the next try.
        mRankPresenter.requestExamRank(examId+"",currentPage+1,false);
    }

    @Override
    public void onGetExamRankSuccess(List<ExamRankListBean> dataItems, int myRank) {
        // A first-page reply replaces the list: the backing list and the adapter are both emptied
        // before the new rows go in, so a refresh never doubles the rows. An empty reply leaves
        // the list empty but still updates the rank text.
        mData.clear();
        mRankListAdapter.clear();
        // myRank is an int, so appending an empty string turns it into text; for example 12 shows
        // as "12".
        examMyRankTv.setText(myRank+"");
        if (dataItems.size() != 0) {
            mData.addAll(dataItems);
            mRankListAdapter.addAll(dataItems, false);
        }
    }

    @Override
    public void onLoadExamRankSuccess(List<ExamRankListBean> dataItems, int myRank) {
        currentPage++;
        mRankListAdapter.addAll(dataItems, false);
    }

    @Override
    public void onGetExamRankFail(int type, String message) {
        // A 401 status opens the shared dialog for that case; any other failure code only shows a
        // short toast.
        if (type==401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast("获取排行榜数据失败");
        }
    }

    @Override
    public void onGetExamRankError(String message) {
        // Every error reply shows the same network-failure toast; message is not used.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ExamRankContract.Presenter presenter) {
        mRankPresenter=presenter;
    }
}
