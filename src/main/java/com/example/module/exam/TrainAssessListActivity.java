/*
 * Lists the assessment items of one training, identified by the TRAIN_ID intent extra, in a
 * pull-to-refresh EasyRecyclerView. onCreate builds the views and then calls loadData, which
 * lazily creates a TrainAssessPresenter and asks it for the list. The presenter answers through
 * the TrainExamContract.View methods: refresh replaces the list, load appends to it, and showFail
 * or showError stop the spinner and report the problem. Tapping an item that has not been joined
 * yet opens its detail screen through ARouter.
 */
package com.example.module.exam;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.adapter.AssessListAdapter;
import com.example.module.exam.data.TrainAssessPresenter;
import com.example.module.exam.data.TrainExamContract;
import com.example.module.exam.data.TrainExamPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/TrainAssessListActivity")
public class TrainAssessListActivity extends BaseActivity implements TrainExamContract.View, SwipeRefreshLayout.OnRefreshListener, AssessListAdapter.MyClickListener {
    private RelativeLayout examBackRl;
    private boolean mActive;
    /**
     * Created lazily by loadData or onRefresh, or replaced through setPresenter; every request
     * goes through this one instance.
     */
    private TrainExamContract.Presenter mExamFragmentPresenter;
    /**
     * Kept in step with the adapter: refresh clears it, and both refresh and load append to it.
     */
    private ArrayList<ExamInfoBean> mData;
    private ImageView noDataIv;
    private EasyRecyclerView mExamRecyclerView;
    private AssessListAdapter mExamListAdapter;
    private AlertDialog alertDialog;
    private String trainId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_assess_list);
        ARouter.getInstance().inject(this);
        // initViews must run first, because the presenter's callbacks use the recycler view,
        // adapter and no-data image that it creates.
        initViews();
        loadData();
    }

    public void initViews() {

        if (getIntent() != null) {
            // getStringExtra yields null when TRAIN_ID is absent, and that null, not the empty
            // default, is then sent with every request.
            trainId = getIntent().getStringExtra("TRAIN_ID");
        }
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        examBackRl = (RelativeLayout) findViewById(R.id.examBackRl);
        mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrainAssessListActivity.this);
        mExamRecyclerView.setLayoutManager(linearLayoutManager);
        mExamListAdapter = new AssessListAdapter(TrainAssessListActivity.this, this);
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(ContextCompat.getColor(TrainAssessListActivity.this, R.color.colorPrimary), ContextCompat.getColor(TrainAssessListActivity.this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(TrainAssessListActivity.this, android.R.color.holo_green_light));
        mExamRecyclerView.setRefreshListener(this);
        mExamListAdapter.setError(R.layout.layout_load_error);
        mData = new ArrayList<>();
        examBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainAssessListActivity.this.finish();
            }
        });
    }

    public void loadData() {
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new TrainAssessPresenter(this);
        }
        mExamFragmentPresenter.getExamListRequest(trainId, true);
    }

    /**
     * Requests the list again each time the activity returns to the foreground. On first launch
     * the list is therefore fetched twice, once from onCreate and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }


    @Override
    public void clickListener(ExamInfoBean examInfoBean) {
        // Only the status "UnJoin" opens the detail screen, which receives the exam bean and the
        // training id. Every other status shows a toast saying the item was already evaluated. The
        // status must be non-null, since equals is called on it.
        if (examInfoBean.getStatus().equals("UnJoin")) {
            ARouter.getInstance()
                    .build("/examdetail/TrainAssessDetailActivity")
                    .withSerializable("EXAM_INFO", examInfoBean)
                    .withSerializable("TRAINING_ID", trainId)
                    .navigation();
        } else {
            ToastUtils.showShortToast("已评价");
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh(List<ExamInfoBean> examInfoBeanList) {
        mData.clear();
        mExamListAdapter.clear();
        // A null or empty list hides the recycler view and shows the no-data image. The cleared
        // adapter is still handed the list either way.
        if (examInfoBeanList != null && examInfoBeanList.size() != 0) {
            mExamRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(examInfoBeanList);
        } else {
            mExamRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }
        mExamListAdapter.addAll(examInfoBeanList, false);
    }

    @Override
    public void load(List<ExamInfoBean> examInfoBeanList) {
        // An empty page leaves both the data and the adapter unchanged and only tells the user
        // there is no more data.
        if (examInfoBeanList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(examInfoBeanList);
            mExamListAdapter.addAll(examInfoBeanList, false);
        }
    }

    @Override
    public void showFail(String errorCode, String msg) {
        mExamRecyclerView.setRefreshing(false);
        // The code "401" opens the shared dialog instead of a toast. errorCode must be non-null.
        if (errorCode.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showError() {
        mExamRecyclerView.setRefreshing(false);
        ToastUtils.showShortToast("网络请求出错");
    }

    @Override
    public void onRefresh() {
        // loadData has already run in onCreate, so the presenter is normally set here and the
        // swipe reuses it with the same trainId.
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new TrainExamPresenter(this);
        }
        mExamFragmentPresenter.getExamListRequest(trainId, true);
    }

    @Override
    public void setPresenter(TrainExamContract.Presenter presenter) {
        mExamFragmentPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
