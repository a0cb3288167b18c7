/*
 * Presenter linking a NotilePeopleContract view to RemoteNoticeContactPlainSource.
 * getContactListRequest forwards the loaded Contact list to the view.
 * RemoteNoticeContactPlainSource only logs failures, so the view gets no call when a request
 * fails.
 */
package com.example.module.common.presenter;

import com.example.module.common.cn.Contact;
import com.example.module.common.contact.NotilePeopleContract;
import com.example.module.common.source.NoticeContactDataSource;
import com.example.module.common.source.darasource.RemoteNoticeContactPlainSource;

import java.util.List;

public class NoticeContractPresenter implements NotilePeopleContract.Presenter {

    private NoticeContactDataSource mNoticeDataSource;
    private NotilePeopleContract.View mView;

    public NoticeContractPresenter(NotilePeopleContract.View view) {
        this.mView = view;
        this.mNoticeDataSource = new RemoteNoticeContactPlainSource();
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getContactListRequest() {
         mNoticeDataSource.getContactListRequest(new NoticeContactDataSource.LoadNoticeContactCallback() {
             @Override
             public void loadContactList(List<Contact> contactBeanList) {
                 mView.loadContactList(contactBeanList);
             }
         });
    }
}
