/*
 * Shows the user's courses as a paged, pull-to-refresh list. A segment control selects the
 * isFinish filter. Every fetch goes through getMyCourseListRequest(isFinish, page, 10, flag) on
 * the presenter. The presenter answers through refresh, which replaces the list, through load,
 * which appends, or through the fail and error callbacks, which roll page back. page and isFinish
 * are shared state: refresh paths reset page to 1, and load-more increments it before requesting.
 * onTouch watches vertical drags so that an upward swipe re-arms the load-more footer.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SegmentControlView;
import com.example.module.me.R;
import com.example.module.me.adapter.MyCourseListAdapter;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.presenter.MyCourseListPresenter;

import java.util.ArrayList;
import java.util.List;

// 我的课程
public class MyCourseActivity extends BaseActivity implements MyCourseListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private EasyRecyclerView mCourseRecyclerView;
    private MyCourseListAdapter mCourseListAdapter;
    private ImageView noDataIv;

    private SegmentControlView mycourse_segmentCv;
    private MyCourseListContract.Presenter mMyCoursePresenter;
    private RelativeLayout myCourseBackRl;

    /**
     * Mirrors what the adapter holds. refresh clears both, and load appends the same list to both.
     */
    private ArrayList<CourseInfoBean> mData;
    private boolean mActive;
    /**
     * page is 1-based. isFinish is the selected segment index, sent unchanged as the filter
     * argument.
     */
    private int page = 1;
    private int isFinish = 0;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initViews();
        initOnListener();
        // Must run after initViews, since it shows the refresh animation on the recycler view and
        // then creates the presenter the listeners call.
        initData();
    }

    public void initViews() {
        myCourseBackRl = (RelativeLayout) findViewById(R.id.myCourseBackRl);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mCourseRecyclerView = (EasyRecyclerView) findViewById(R.id.mycourse_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCourseRecyclerView.setLayoutManager(linearLayoutManager);
        mCourseListAdapter = new MyCourseListAdapter(this);
        mCourseRecyclerView.setAdapter(mCourseListAdapter);
        //设置刷新时动画的颜色
        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.black));
        // Registers the footer layouts for loading, no more data and error. Reaching the footer
        // calls this activity's onLoadMore.
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseListAdapter.setNoMore(R.layout.layout_load_no_more);
        mCourseListAdapter.setError(R.layout.layout_load_error);
        mCourseRecyclerView.setRefreshListener(this);
        mCourseRecyclerView.setOnTouchListener(this);

        mData = new ArrayList<>();
        mActive = true;

        mycourse_segmentCv = (SegmentControlView) findViewById(R.id.mycourse_segmentCv);
    }

    public void initOnListener() {
        mycourse_segmentCv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                mCourseRecyclerView.setRefreshing(true);
                // Switching segments restarts paging at page 1 with the refresh flag true, so the
                // answer replaces the list through refresh().
                isFinish = newSelectedIndex;
                page = 1;
                mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
            }
        });

        //返回
        myCourseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        mCourseRecyclerView.setRefreshing(true);
        mMyCoursePresenter = new MyCourseListPresenter(this);
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh(List<CourseInfoBean> courseInfoBeanList) {
        mData.clear();
        mCourseListAdapter.clear();
        // An empty first page hides the list and shows noDataIv. The list stays hidden until a
        // later refresh returns items.
        if (courseInfoBeanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            mCourseRecyclerView.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(courseInfoBeanList);
            // The refresh path passes true to addAll, while the load path below passes false.
            mCourseListAdapter.addAll(courseInfoBeanList, true);
        }
    }

    @Override
    public void load(List<CourseInfoBean> courseInfoBeanList) {
        mData.addAll(courseInfoBeanList);
        mCourseListAdapter.addAll(courseInfoBeanList, false);
    }

    @Override
    public void showCourseListFail(int type, String message) {
        // Undoes the increment from load-more, so the next attempt asks for the same page again.
        // For example, if page 3 fails, page becomes 2, and the next onLoadMore requests 3. page
        // never drops below 1.
        if (page > 1) {
            page--;
        }
        // A 401 shows the re-login dialog instead of the error footer and toast.
        if(type == 401){
            AlertDialogUtils.show401Dialog(alertDialog,MyCourseActivity.this,true);
        }else {
            mCourseRecyclerView.showError();
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showCourseListError(String message) {
        if (page > 1) {
            page--;
        }
        // Rolls page back the same way, but only shows the error footer without a toast.
        mCourseRecyclerView.showError();
    }

    @Override
    public void showCourseListNormal() {

    }

    @Override
    public void setPresenter(MyCourseListContract.Presenter presenter) {
        mMyCoursePresenter = presenter;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        page = 1;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request; the failure callbacks take it back if the
        // request does not succeed.
        page++;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, false);
    }

    /*------------触摸判断上下位置代码------------*/
    float firstY1 = 0;
    /**
     * firstY1 holds the start Y of the current gesture and firstY2 the latest Y. 0 means unset, so
     * both are cleared on ACTION_UP.
     */
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag of more than 50 px re-registers load-more with layout 0 and a
                // listener that pages the same way as onLoadMore. For example, a drag from 800 to
                // 700 gives 700 - 800 = -100, which is less than -50, so it qualifies. A tap never
                // sets firstY2, so it does not.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN set a start point, the first move supplies it. Because 0
                // doubles as unset, a touch starting exactly at y = 0 is treated the same way.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
        }
        // Returning false lets the list still handle the event, so scrolling and pull-to-refresh
        // keep working.
        return false;
    }
}
