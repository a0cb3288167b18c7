/*
 * Bean whose selected flag is client-side state behind the contact list's checkbox. chinese() maps
 * a null Name to the empty string, which then indexes under '#'.
 */
package com.example.module.common.cn;

import java.io.Serializable;

/**
 * 通知联系人, one row of api/AppMeet/UserList.
 */
public class Contact implements CN, Serializable {

    private int UserId;
    private String Name;
    private boolean selected;

    public int getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String chinese() {
        return Name == null ? "" : Name;
    }
}
