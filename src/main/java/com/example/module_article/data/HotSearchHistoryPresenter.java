/*
 * Relays hot-search results from the remote source to the view one-to-one. start makes one
 * asynchronous request. Each of the four source callbacks, success, failure, error and expired
 * login, calls the view method with the same name and the same arguments.
 */
package com.example.module_article.data;

import com.example.module_article.bean.HotSearchHistory;

import java.util.List;

public class HotSearchHistoryPresenter implements HotSearchHistoryContract.Persenter{
    private HotSearchHistoryContract.View mView;
    private HotSearchHistorySource mSource;
    public HotSearchHistoryPresenter(HotSearchHistoryContract.View view){
        this.mView = view;
        mSource = new RemoteHotSearchHistorySource();
        // Runs after mSource is assigned, so a view that calls getHotSearchHistory from
        // setPresenter already has a source to use.
        mView.setPresenter(this);
    }

    @Override
    public void getHotSearchHistory() {
        mSource.getHotSearchHistory(new HotSearchHistorySource.HotSearchHistoryCallback() {
            @Override
            public void onGetHotSearchHistorySuccess(List<HotSearchHistory> list) {
                mView.onGetHotSearchHistorySuccess(list);
            }

            @Override
            public void onGetHotSearchHistoryFailure() {
                mView.onGetHotSearchHistoryFailure();
            }

            @Override
            public void onGetHotSearchHistoryError() {
                mView.onGetHotSearchHistoryError();
            }

            @Override
            public void reLogin() {
                // Covers the 401 response, which the source reports separately from other errors.
                mView.reLogin();
            }
        });
    }

    @Override
    public void start() {
        getHotSearchHistory();

    }
}
