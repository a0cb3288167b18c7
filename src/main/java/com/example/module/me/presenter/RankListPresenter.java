/*
 * Fetches a ranking list for the type the view reports and delivers it to a RankListContract view,
 * either as a refresh or as an added load. The view supplies the rank type on start, and later
 * calls pass it explicitly.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.model.RankListDataSource;
import com.example.module.me.model.RemoteRankListSource;

import java.util.List;

public class RankListPresenter implements RankListContract.Presenter{

    private RankListContract.View mView;

    private RankListDataSource mRankListDataSource;

    public RankListPresenter(RankListContract.View view) {
        this.mView = view;
        mRankListDataSource = new RemoteRankListSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The rank type is read from the view at start time, so the view must be able to answer
        // getRankType before start() is called.
        getRankListRequest(mView.getRankType(), true);
    }

    @Override
    public void getRankListRequest(String rankType, final boolean isRefresh) {
        mRankListDataSource.getRankList(rankType, new RankListDataSource.LoadRankListCallback() {
            @Override
            public void onRankListLoaded(List<RankListBean> rankListBeanList) {
                if(isRefresh){
                    mView.refresh(rankListBeanList);
                }else {
                    mView.load(rankListBeanList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Only a refresh shows an error; when a non-refresh load has no data the view is
                // left unchanged.
                if(isRefresh){
                    mView.showError();
                }
            }
        });
    }
}
