/*
 * Carries a list of contacts; the reference is final, but the list is shared, not copied.
 */
package com.example.module.common.event;

import com.example.module.common.cn.Contact;

import java.util.List;

/**
 * 选中的联系人, posted by NoticePeopleActivity when it closes.
 */
public class ContractEvent {

    public final List<Contact> contacts;

    public ContractEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
