/*
 * Fetches one ranking by type and answers through a callback with either the list or a signal that
 * no data is available.
 */
package com.example.module.me.model;

import com.example.module.me.bean.RankListBean;

import java.util.List;

/**
 * Source of one rank list.
 */
public interface RankListDataSource {

    void getRankList(String rankType, LoadRankListCallback callback);

    interface LoadRankListCallback {

        void onRankListLoaded(List<RankListBean> rankListBeanList);

        void onDataNotAvailable();
    }
}
