/*
 * Shows a list of survey items in a pull-to-refresh recycler and opens a detail screen when an
 * item is tapped. A TrainAssessPresenter, created lazily, fetches the list. It reports back
 * through the contract's refresh, load, showFail and showError callbacks, which update mData, the
 * adapter and the empty-state image. Fetches start from onCreate, onResume and the pull gesture.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.LearningListAdapter;
import com.example.module.me.bean.ExamInfoBean;
import com.example.module.me.contract.TrainExamContract;
import com.example.module.me.presenter.TrainAssessPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/LearningSurveyActivity")
public class LearningSurveyActivity extends BaseActivity implements TrainExamContract.View, SwipeRefreshLayout.OnRefreshListener, LearningListAdapter.MyClickListener {

  private TrainExamContract.Presenter mExamFragmentPresenter;
  private EasyRecyclerView mExamRecyclerView;
  private AlertDialog alertDialog;
  private ArrayList<ExamInfoBean> mData;
  private RelativeLayout examBackRl;
  private ImageView noDataIv;
  private LearningListAdapter mExamListAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_learning_list);
    ARouter.getInstance().inject(this);
    initViews();
    loadData();
  }

  public void initViews() {
    noDataIv = (ImageView)findViewById(R.id.noDataIv);
    examBackRl = (RelativeLayout) findViewById(R.id.examBackRl);
    mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mExamRecyclerView.setLayoutManager(linearLayoutManager);
    // The activity serves as both the adapter's click listener and the refresh listener, so item
    // taps reach clickListener and pulls reach onRefresh.
    mExamListAdapter = new LearningListAdapter(this,this);
    mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
    mExamRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.black));
    mExamRecyclerView.setRefreshListener(this);
    mExamListAdapter.setError(R.layout.layout_load_error);
    mData = new ArrayList<>();

    examBackRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Reuses an existing presenter, whether it was made here or handed in through setPresenter. The
   * request always passes true, the same flag that onRefresh uses.
   */
  public void loadData() {
    if (mExamFragmentPresenter  == null){
      mExamFragmentPresenter = new TrainAssessPresenter(this);
    }
    mExamFragmentPresenter.getExamListRequest(true);
  }
  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }
  @Override
  public void clickListener(ExamInfoBean examInfoBean) {
    Intent intent = new Intent(this, LearningSurveyDetailActivity.class);
    // The bean travels under the EXAM_INFO key, which requires ExamInfoBean to match a putExtra
    // overload such as Parcelable or Serializable.
    intent.putExtra("EXAM_INFO", examInfoBean);
    startActivity(intent);
  }

  @Override
  public boolean isActive(){
    return false;
  }

  @Override
  public void refresh(List<ExamInfoBean> examInfoBeanList){
    mData.clear();
    mExamListAdapter.clear();
    if (examInfoBeanList == null || examInfoBeanList.size() == 0) {
      mExamRecyclerView.setVisibility(View.GONE);
      noDataIv.setVisibility(View.VISIBLE);
    }else {
      mExamRecyclerView.setVisibility(View.VISIBLE);
      noDataIv.setVisibility(View.GONE);
      mData.addAll(examInfoBeanList);
    }
    mExamListAdapter.addAll(examInfoBeanList,false);

  }

  @Override
  public void load(List<ExamInfoBean> examInfoBeanList) {
    if (examInfoBeanList.size() == 0) {
      ToastUtils.showShortToast("没有更多数据了");
    } else {
      mData.addAll(examInfoBeanList);
      mExamListAdapter.addAll(examInfoBeanList,false);
    }

  }

  @Override
  public void showFail(String errorCode,String message) {
    // Stops the spinner before reporting. Code "401" opens the shared dialog, and any other code
    // toasts the server's message.
    mExamRecyclerView.setRefreshing(false);
    if(errorCode.equals("401")){
      AlertDialogUtils.show401Dialog(alertDialog,this,true);
    }else {
      ToastUtils.showShortToast(message);
    }
  }

  @Override
  public void showError() {
    mExamRecyclerView.setRefreshing(false);
    ToastUtils.showShortToast("网络请求出错");
  }

  @Override
  public void onRefresh() {
    if (mExamFragmentPresenter  == null){
      mExamFragmentPresenter = new TrainAssessPresenter(this);
    }
    mExamFragmentPresenter.getExamListRequest(true);
  }


  @Override
  public void setPresenter(TrainExamContract.Presenter presenter) {
    // Lets a presenter register itself, after which loadData and onRefresh reuse it instead of
    // creating a new one.
    this.mExamFragmentPresenter = presenter;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }
}
