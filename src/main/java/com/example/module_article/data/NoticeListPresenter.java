/*
 * Connects a notice-list view to the remote notice source. Each page request goes out
 * asynchronously. When it returns, the caller's isRefresh flag decides whether the list replaces
 * the view's content or is appended. Failures reach the view as an error code.
 */
package com.example.module_article.data;

import com.example.module_article.bean.NoticeInfo;

import java.util.List;

public class NoticeListPresenter implements NoticeListContract.Presenter{
    private NoticeListContract.View mView;
    private NoticeDataSource mNoticeDataSource;
    public NoticeListPresenter(NoticeListContract.View view){
        this.mView = view;
        mNoticeDataSource = new RemoteNoticeDataSource();
        // Runs last, so the view receives a presenter whose data source is already set.
        mView.setPresenter(this);
    }

    @Override
    public void getNoticeListRequest(int Page, final boolean isRefresh) {
        mNoticeDataSource.getNoticeList(Page, new NoticeDataSource.NoticeCallBack() {
            @Override
            public void onGetNoticeSuccess(List<NoticeInfo> noticeInfoList) {
                if (isRefresh){
                    mView.refresh(noticeInfoList);
                }else {
                    mView.load(noticeInfoList);
                }

            }
            @Override
            public void onNoticeFailure(String errorCode) {
                // Passes the source's code through unchanged. RemoteNoticeDataSource only ever
                // supplies "401" here.
                mView.showNoticeListError(errorCode);
            }

            @Override
            public void onNoticeError() {
                // An empty code, unlike the "401" above, marks a request that failed outright.
                mView.showNoticeListError("");
            }
        });
    }

    @Override
    public void start() {
        // First screen load: page 1, replacing any existing list.
        getNoticeListRequest(1,true);
    }
}
