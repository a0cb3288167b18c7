/*
 * Contract for requesting the contact list, delivered to a callback that has only a success path.
 */
package com.example.module.common.source;

import com.example.module.common.cn.Contact;

import java.util.List;

public interface NoticeContactDataSource {

    void getContactListRequest(LoadNoticeContactCallback callback);

    interface LoadNoticeContactCallback {
        void loadContactList(List<Contact> contacts);
    }
}
