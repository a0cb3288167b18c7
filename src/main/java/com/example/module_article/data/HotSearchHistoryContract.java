/*
 * Pairs the hot-search screen with its presenter. The view gets one callback each for a loaded
 * list, a failure, an error and an expired login, so that reLogin can be handled apart from
 * ordinary errors.
 */
package com.example.module_article.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_article.bean.HotSearchHistory;

import java.util.List;

public interface HotSearchHistoryContract {
    interface View extends BaseView<Persenter>{
        void onGetHotSearchHistorySuccess(List<HotSearchHistory> list);
        void onGetHotSearchHistoryFailure();
        void onGetHotSearchHistoryError();
        void reLogin();
    }

    interface Persenter extends BasePresenter{
        void getHotSearchHistory();
    }
}
