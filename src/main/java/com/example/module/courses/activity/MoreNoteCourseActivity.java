/*
 * Shows every course returned for one course id taken from the intent, fetched in a single unpaged
 * request and fetched again on pull-to-refresh. The activity is the presenter's view, so results
 * come back to getCourseInfoDataSuccess, which replaces the adapter contents and switches between
 * the list and the no-data image. initData must run first, because it creates the presenter that
 * laodData uses.
 */
package com.example.module.courses.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.MoreNoteCourseAdapter;
import com.example.module.courses.contract.GetNoteCourseInfoListContract;
import com.example.module.courses.presenter.GetNoteCourseInfoListPresenter;

import java.util.List;

@Route(path = "/courses/MoreNoteCourseActivity")
public class MoreNoteCourseActivity extends BaseActivity implements GetNoteCourseInfoListContract.View{
    private RelativeLayout courseBackRl;
    private TextView courseTitleTv;
    private ImageView noDataIv;
    private EasyRecyclerView noticeErv;

    private MoreNoteCourseAdapter adapter;

    private String courseId="";
    private String title="";
    private GetNoteCourseInfoListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenote);
        initData();
        initViews();
        initListener();
        laodData();
    }

    private void initData() {
        courseId=getIntent().getStringExtra("COURSE_ID");
        title=getIntent().getStringExtra("COURSE_TITLE");
        // A missing or empty extra becomes "", so the presenter and setText get an empty string
        // rather than null.
        if (TextUtils.isEmpty(courseId)){
            courseId="";
        }
        if (TextUtils.isEmpty(title)){
            title="";
        }
        presenter=new GetNoteCourseInfoListPresenter(this);
    }

    private void initViews() {
        courseBackRl=(RelativeLayout)findViewById(R.id.courseBackRl);
        courseTitleTv=(TextView)findViewById(R.id.courseTitleTv);
        noDataIv=(ImageView)findViewById(R.id.noDataIv);
        noticeErv=(EasyRecyclerView)findViewById(R.id.noticeErv);

        courseTitleTv.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new MoreNoteCourseAdapter(this);
        noticeErv.setAdapterWithProgress(adapter);
    }

    public void initListener() {
        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noticeErv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                laodData();
            }
        });

    }

    private void laodData() {
        presenter.getCourseInfoList(courseId);
    }

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> list) {
        // Each result replaces the whole list, since there is no paging.
        adapter.clear();
        adapter.addAll(list);
        // Passes the item count minus one. setEmptyNoData shows the image only for a negative
        // value, so 0 items gives -1 and shows the image, while 1 item gives 0 and shows the list.
        setEmptyNoData(noticeErv,noDataIv,adapter.getItemCount()-1);
    }

    @Override
    public void getCourseInfoDataError(String message) {
        noticeErv.showError();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setPresenter(GetNoteCourseInfoListContract.Presenter presenter) {

    }

    /**
     * A negative size hides the list and shows the image; zero or more does the opposite.
     */
    public void setEmptyNoData(EasyRecyclerView easyRecyclerView,ImageView imageView,int size){
        if (size < 0){
            easyRecyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }else {
            easyRecyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

}
