/*
 * MVP contract in which the presenter's request takes no arguments and the view receives the
 * contacts through loadContactList; there is no error callback.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.cn.Contact;

import java.util.List;

/**
 * 通知人员: loads the contact list.
 */
public interface NotilePeopleContract {

    interface View extends BaseView<Presenter> {
        void loadContactList(List<Contact> list);
    }

    interface Presenter extends BasePresenter {
        void getContactListRequest();
    }
}
