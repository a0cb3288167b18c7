/*
 * Shows a paged, pull-to-refresh list of courses from one of two categories chosen by a segment
 * control, and fetches each page through a CourseListContract presenter. selectIndex picks the
 * request: 0 calls getIntellListRequest and any other value calls getNewListRequest. currentPage
 * tracks the page. First load, pull-to-refresh and a segment change reset it to 1 and pass true,
 * while load-more advances it and passes false. The presenter answers through the View callbacks:
 * refresh replaces the rows or shows the empty image, load appends rows, and showCourseListError
 * rolls the page back. initView must run before loadData so the views and adapter exist when
 * results arrive.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SegmentControlView;
import com.example.module_video.R;
import com.example.module_video.adapter.CourseListAdapter;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.contract.CourseListContract;
import com.example.module_video.presenter.CourseListPresenter;

import java.util.List;

public class IntelligenceLearnMoreActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CourseListContract.View {
    private RelativeLayout intelligenceBackRat;
    private SegmentControlView intelligenceScv;
    private EasyRecyclerView intellCourseErv;
    /**
     * Pages are 1-based. After two load-mores this is 3, and a failure on page 3 puts it back to
     * 2.
     */
    private int currentPage = 1;
    /**
     * Starts at 0, which matches the getIntellListRequest call that loadData makes before any
     * segment is touched.
     */
    private int selectIndex;
    private CourseListContract.Presenter intellPresenter;
    private CourseListAdapter intellIgCourseAdapter;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_more);
        initView();
        loadData();
    }

    public void initView() {
        intelligenceScv = (SegmentControlView) findViewById(R.id.intelligenceScv);
        intelligenceBackRat = (RelativeLayout) findViewById(R.id.intelligenceBackRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        intellCourseErv = (EasyRecyclerView) findViewById(R.id.intellErv);
        intellCourseErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        intellCourseErv.setLayoutManager(linearLayoutManager);
        intellIgCourseAdapter = new CourseListAdapter(this);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore, and sets the footer layout to use once nothing more comes.
        intellIgCourseAdapter.setMore(R.layout.layout_load_more_common, this);
        intellIgCourseAdapter.setNoMore(R.layout.layout_load_no_more);
        intellCourseErv.setAdapterWithProgress(intellIgCourseAdapter);

        intelligenceBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intelligenceScv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {

                // Switching segment restarts at page 1 with the refresh flag, so the other
                // segment's rows are replaced instead of appended.
                selectIndex = newSelectedIndex;
                currentPage = 1;
                if (selectIndex == 0) {
                    intellPresenter.getIntellListRequest(currentPage, true);
                } else {
                    intellPresenter.getNewListRequest(currentPage, true);
                }
            }
        });
    }

    public void loadData() {
        // The presenter is only created here, after initView has attached the segment and refresh
        // listeners that dereference it. A refresh or segment change fired before this line would
        // find intellPresenter null.
        intellPresenter = new CourseListPresenter(this);
        intellPresenter.getIntellListRequest(currentPage, true);
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        // Uses the same branching as the segment listener so the refresh reloads the currently
        // selected category.
        if (selectIndex == 0) {
            intellPresenter.getIntellListRequest(currentPage,true);
        } else {
            intellPresenter.getNewListRequest(currentPage,true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back only when the request fails.
        currentPage++;
        if (selectIndex == 0) {
            intellPresenter.getIntellListRequest(currentPage,false);
        } else {
            intellPresenter.getNewListRequest(currentPage,false);
        }
    }

    @Override
    public void refresh(List<CourseInfo> courseInfoList) {
        // The adapter is cleared before the empty check, so rows from an earlier page or segment
        // never survive. With an empty list the recycler view is hidden and the no-data image is
        // shown in its place.
        intellIgCourseAdapter.clear();
        if (courseInfoList.size() == 0) {
            intellCourseErv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            intellCourseErv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            intellIgCourseAdapter.addAll(courseInfoList);
        }
    }

    @Override
    public void load(List<CourseInfo> courseInfoList) {

        // An empty page still reaches addAll, which adds nothing; the toast is the only sign that
        // the end was reached.
        if (courseInfoList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        }
        intellIgCourseAdapter.addAll(courseInfoList);

    }

    @Override
    public void showCourseListError(String errorCode) {
        // Only pages above 1 are rolled back, so a failed first load leaves currentPage at 1. If
        // load-more had raised it to 4, a failure returns it to 3, and the next load-more asks for
        // page 4 again. errorCode is shown as the toast text unchanged.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShortToast(errorCode);
    }


    /**
     * This screen shows no channels, so the callback does nothing.
     */
    @Override
    public void showSeriesChannel(List<ChannelBean> courseChannelBeans) {

    }

    @Override
    public void setPresenter(CourseListContract.Presenter presenter) {
        intellPresenter = presenter;
    }

}
