/*
 * Shows the list of series course channels in a pull-to-refresh list. The activity is the
 * course-list View: loadData creates a CourseListPresenter and asks it for channels. Results come
 * back through showSeriesChannel, which replaces the adapter's contents, and errors are shown as a
 * toast. Pulling to refresh sends the same channel request again. refresh and load belong to the
 * course-list contract and do nothing on this screen.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.adapter.CCtvReleaseListAdapter;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.contract.CourseListContract;
import com.example.module_video.presenter.CourseListPresenter;

import java.util.List;

@Route(path = "/video/CCtvReleaseActivity")
public class CCtvReleaseActivity extends BaseActivity implements CourseListContract.View, SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout cctvBackRat;
    private ImageView noDataIv;
    private EasyRecyclerView cctvCourseErv;
    private CCtvReleaseListAdapter cctvCourseAdapter;
    private CourseListContract.Presenter cctvPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cctyrelease);
        // initView must run before loadData so that the adapter exists when showSeriesChannel
        // delivers results.
        initView();
        loadData();
    }

    public void initView() {
        cctvBackRat = (RelativeLayout) findViewById(R.id.cctvBackRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        cctvCourseErv = (EasyRecyclerView) findViewById(R.id.cctvErv);
        // With this activity as the refresh listener, a pull gesture calls onRefresh.
        cctvCourseErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cctvCourseErv.setLayoutManager(linearLayoutManager);
        cctvCourseAdapter = new CCtvReleaseListAdapter(this);
        cctvCourseErv.setAdapterWithProgress(cctvCourseAdapter);
        cctvBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData() {
        // onRefresh uses this presenter field. A pull is therefore handled only after loadData has
        // set it.
        cctvPresenter = new CourseListPresenter(this);
        cctvPresenter.getSeriesChannelRequest();
    }

    /**
     * The channel screen does not use course pages, so this contract callback is left empty, as is
     * load.
     */
    @Override
    public void refresh(List<CourseInfo> courseInfoList) {

    }

    @Override
    public void load(List<CourseInfo> courseInfoList) {

    }

    @Override
    public void showCourseListError(String errorCode) {
        // The error code is shown as the toast text, unchanged.
        ToastUtils.showShortToast(errorCode);
    }

    @Override
    public void showSeriesChannel(List<ChannelBean> courseChannelBeans) {
        // Clearing first makes each response, from the first load or a pull, replace the list
        // instead of adding to it. For example, a refresh that returns 5 channels leaves exactly 5
        // rows.
        cctvCourseAdapter.clear();
        cctvCourseAdapter.addAll(courseChannelBeans);
    }

    @Override
    public void onRefresh() {
        cctvPresenter.getSeriesChannelRequest();
    }

    @Override
    public void setPresenter(CourseListContract.Presenter presenter) {
        // Writes the same field that loadData sets, so whichever assignment comes last is the
        // presenter used by onRefresh.
        cctvPresenter = presenter;
    }
}
