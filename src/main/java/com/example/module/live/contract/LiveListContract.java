/*
 * Pairs a live-list view with its presenter. The presenter runs the list query and the watch
 * check. Each reports back to the view through one success callback and one error callback
 * carrying a code and a message.
 */
package com.example.module.live.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.live.bean.LiveListBean;

import java.util.List;

public interface LiveListContract {
    interface View extends BaseView<Presenter> {
        void loadLiveListSuccess(List<LiveListBean> list);

        void loadLiveListError(int code, String message);

        void loadCheckCanSeeSuccess();

        void loadCheckCanSeeError(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void getLiveList(String keyword, int page, int rows);

        void getCheckCanSeeLive(String userAccount, String webinarId);
    }
}
