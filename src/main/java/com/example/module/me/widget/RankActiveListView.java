/*
 * Implements the view side of the rank-list contract: it inflates a layout with a recycler list
 * and an empty-state image, gets rows from a presenter through refresh and load, and reports
 * through isActive whether it is attached to a window. A pull-to-refresh gesture asks the
 * presenter for the current rankType. setPresenter must be called before the first refresh
 * gesture, because onRefresh calls the presenter directly.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.RankListAdapter;
import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;

import java.util.ArrayList;
import java.util.List;

public class RankActiveListView extends FrameLayout implements RankListContract.View, SwipeRefreshLayout.OnRefreshListener {


    private EasyRecyclerView mRankRecyclerView;

    private RankListAdapter mRankListAdapter;
    /**
     * Mirrors the adapter's contents: refresh clears both together and load appends to both.
     */
    private ArrayList<RankListBean> mData;
    private int page = 1;
    private int size = 10;

    private String rankType = "";

    /**
     * True after init and after attach, false after detach, so a presenter can check isActive
     * before it pushes results to a detached view.
     */
    private boolean mActive;

    private ImageView noDataIv ;

    private RankListContract.Presenter mRankPresenter;

    public RankActiveListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RankActiveListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The context parameter is used only for the divider; inflation and the other objects use
     * getContext().
     */
    private void initView(Context context) {
        inflate(getContext() , R.layout.view_ranklist_content , this);

        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mRankRecyclerView = (EasyRecyclerView)findViewById(R.id.rank_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(linearLayoutManager);

        mRankListAdapter = new RankListAdapter(getContext());
        mRankRecyclerView.setAdapterWithProgress(mRankListAdapter);
        mRankRecyclerView.setRefreshListener(this);

        mRankRecyclerView.addItemDecoration(new DividerItemDecoration(context , DividerItemDecoration.VERTICAL));

        mData = new ArrayList<>();
        mActive = true;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<RankListBean> rankListBeanList) {
        // Replaces rather than appends. An empty list hides the recycler and shows the no-data
        // image; a non-empty list does the reverse.
        mData.clear();
        mRankListAdapter.clear();
        if (rankListBeanList.size() == 0){
            mRankRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
        }else {
            mRankRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(rankListBeanList);
            mRankListAdapter.addAll(rankListBeanList,true);
        }

    }

    @Override
    public void load(List<RankListBean> rankListBeanList) {
        mData.addAll(rankListBeanList);
        mRankListAdapter.addAll(rankListBeanList,false);
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showError() {
        mRankRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public String getRankType() {
        return rankType;
    }

    @Override
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        this.mRankPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page before it asks the presenter for the current rank type.
        page = 1;
        mRankPresenter.getRankListRequest(rankType , true);
    }
}
