/*
 * Describes one user group by id, name and child count as a plain mutable value whose toString
 * prints all three fields; unlike the other beans in this package it does not implement
 * Serializable.
 */
package com.example.module.common.bean;

public class GroupInfo {

    private int UserGroupId;
    private String UserGroupName;
    private int ChildCount;

    public GroupInfo() {
    }

    /**
     * ChildCount keeps its default of 0 here, so a group built this way reports no children until
     * setChildCount is called.
     */
    public GroupInfo(int userGroupId, String userGroupName) {
        UserGroupId = userGroupId;
        UserGroupName = userGroupName;
    }

    public GroupInfo(int userGroupId, String userGroupName, int childCount) {
        UserGroupId = userGroupId;
        UserGroupName = userGroupName;
        ChildCount = childCount;
    }

    public int getUserGroupId() {
        return UserGroupId;
    }

    public void setUserGroupId(int UserGroupId) {
        this.UserGroupId = UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public void setUserGroupName(String UserGroupName) {
        this.UserGroupName = UserGroupName;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public void setChildCount(int ChildCount) {
        this.ChildCount = ChildCount;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "UserGroupId=" + UserGroupId +
                ", UserGroupName='" + UserGroupName + '\'' +
                ", ChildCount=" + ChildCount +
                '}';
    }
}
