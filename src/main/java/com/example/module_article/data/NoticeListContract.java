/*
 * Pairs the notice-list screen with its presenter. The presenter requests a page number, and the
 * view either replaces its list, appends to it, or shows an error code.
 */
package com.example.module_article.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_article.bean.NoticeInfo;

import java.util.List;

public interface NoticeListContract {
    interface View extends BaseView<NoticeListContract.Presenter> {
        void refresh(List<NoticeInfo> noticeInfoList);
        void load(List<NoticeInfo> noticeInfoList);
        boolean isActive();
        void showNoticeListError(String errorCode);
    }
    interface Presenter extends BasePresenter {
        void getNoticeListRequest(int Page, boolean isRefresh);
    }
}
