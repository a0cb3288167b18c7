/*
 * Shows a paged list of live broadcasts with pull-to-refresh and load-more, and opens a chosen
 * broadcast in WebActivity. initViews builds the list and adapter, and loadDatas then creates the
 * presenter and requests page 1. Refresh, load-more and item clicks all go through that presenter.
 * Results come back through the LiveListContract.View methods, which adjust the page counter, the
 * footer and the empty-state image. A click stores the chosen item and asks the presenter whether
 * the user may watch it. A positive answer opens WebActivity with a URL built from that item and
 * the current user, plus share extras.
 */
package com.example.module.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.live.adapter.LiveListAdapter;
import com.example.module.live.bean.LiveListBean;
import com.example.module.live.contract.LiveListContract;
import com.example.module.live.presenter.LiveListPresenter;

import java.util.List;

public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, LiveListContract.View, LiveListAdapter.ItemClick {

    private EasyRecyclerView liveErv;
    private LiveListAdapter adapter;

    private View mView;

    private LiveListPresenter presenter;

    private ImageView noDataIv;

    /**
     * The page last requested. A value of 1 means the next successful result replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    private int ROWS = 10;


    /**
     * The item clicked most recently, kept so loadCheckCanSeeSuccess can build the watch URL once
     * the permission check answers.
     */
    private LiveListBean liveListBean;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        liveErv = getView().findViewById(R.id.liveErv);
        initCourseList();
    }

    private void initCourseList() {
        liveErv.setRefreshListener(this);
        liveErv.getSwipeToRefresh().setColorSchemeColors(Color.BLACK);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        liveErv.setLayoutManager(linearLayoutManager);
        adapter = new LiveListAdapter(getActivity());
        adapter.setItemClick(this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        // The no-more footer is set here, and set again whenever a later page comes back empty.
        liveErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
    }

    @Override
    public void loadDatas() {
        // The presenter is created here rather than in setPresenter, so refresh, load-more and
        // item clicks all depend on loadDatas having run.
        presenter = new LiveListPresenter(this);
        presenter.getLiveList("", page, ROWS);
    }


    @Override
    public void onRefresh() {
        //刷新，清空Adapter
        page = 1;
        // The clearing happens only when the result arrives in loadLiveListSuccess, so old items
        // stay visible until then.
        presenter.getLiveList("", page, ROWS);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        page++;
        // The page is advanced before the request, and loadLiveListError steps it back. Example:
        // loading page 3 fails, page returns to 2, and the next load-more asks for page 3 again.
        presenter.getLiveList("", page, ROWS);
    }


    @Override
    public void loadLiveListSuccess(List<LiveListBean> liveListBeans) {
        // 请求成功

        if (liveErv.getSwipeToRefresh().isRefreshing()) {
            liveErv.getSwipeToRefresh().setRefreshing(false);
        }
        // Only page 1 replaces the content. A later page that returns null or an empty list
        // switches the footer to no-more.
        if (page == 1) {
            adapter.clear();
        } else {
            if (liveListBeans == null || liveListBeans.size() == 0) {
                adapter.setNoMore(R.layout.layout_load_no_more);
            }
        }
        adapter.addAll(liveListBeans);
        // The adapter is attached only on the first successful result; later calls reuse it.
        if (liveErv.getAdapter() == null) {
            liveErv.setAdapter(adapter);
        }
        // getItemCount() - 1 is negative only when the adapter holds no items, which is the case
        // that shows the no-data image.
        setEmptyNoData(liveErv, noDataIv, adapter.getItemCount() - 1);
    }

    @Override
    public void loadLiveListError(int code, String message) {
        // Undoes the increment from onLoadMore so a retry requests the same page. Page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
        // 请求失败
        if (liveErv.getSwipeToRefresh().isRefreshing()) {
            liveErv.getSwipeToRefresh().setRefreshing(false);
        }
        //========401 登录超时或未登录，请先登录======
        if (code == 401) {
            AlertDialogUtils.show401Dialog(null, getActivity(), true);
        } else {
            ToastUtils.showShortToast(message);
        }
        setEmptyNoData(liveErv, noDataIv, adapter.getItemCount() - 1);
    }

    @Override
    public void loadCheckCanSeeSuccess() {
        String url = "";
        // With no item selected the URL stays empty. Otherwise it combines the webinar id, the
        // user's account as the local part of an email and the username.
        if (liveListBean != null) {
            url = "https://e.vhall.com/webinar/inituser/" + liveListBean.getWebinar_id() + "?email=" + User.getInstance().getUserAccount() + "@learning.example&name=" + User.getInstance().getUsername();
        }
        Intent intentInfo = new Intent(getActivity(), WebActivity.class);
        intentInfo.putExtra("URL", url);
        intentInfo.putExtra("Title", "详情");
        //分享相关
        intentInfo.putExtra("shareTitle", "" + liveListBean.getSubject());
        intentInfo.putExtra("shareContent", "" + liveListBean.getDesc());
        intentInfo.putExtra("shareImg", "" + liveListBean.getThumb());
        intentInfo.putExtra("isShare", true);
        intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentInfo);
    }

    @Override
    public void loadCheckCanSeeError(int code, String message) {
        //========401 登录超时或未登录，请先登录======
        if (code == 401) {
            AlertDialogUtils.show401Dialog(null, getActivity(), true);
        } else {
            // 请求失败
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void setPresenter(LiveListContract.Presenter presenter) {

    }

    public void setEmptyNoData(EasyRecyclerView mRecyclerView, ImageView noDataLl, int mDataSize) {
        // Any negative size hides the list and shows the image; zero or more shows the list and
        // hides the image.
        if (mDataSize < 0) {
            mRecyclerView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(LiveListBean liveListBean) {
        // The item is stored before the request because the success callback has no item argument
        // and reads this field instead.
        this.liveListBean = liveListBean;
        presenter.getCheckCanSeeLive(User.getInstance().getUserAccount(),"" +liveListBean.getWebinar_id());
    }
}
