/*
 * Pairs a ranking view with its presenter. The view takes a whole list through refresh or load,
 * switches between normal and error display, and keeps its own rank type. The presenter's single
 * request takes that type and an isRefresh flag.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.RankListBean;

import java.util.List;

/**
 * Contract between a rank list and its presenter.
 */
public interface RankListContract {
    interface View extends BaseView<Presenter> {

        boolean isActive();

        void refresh(List<RankListBean> rankListBeanList);

        void load(List<RankListBean> rankListBeanList);

        void showNormal();

        void showError();

        String getRankType();

        void setRankType(String rankType);
    }

    interface Presenter extends BasePresenter {
        void getRankListRequest(String rankType, boolean isRefresh);
    }
}
