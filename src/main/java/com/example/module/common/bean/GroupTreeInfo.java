/*
 * Read-only bean with getters only. A child node points to its parent through a ParentId equal to
 * the parent's GroupId.
 */
package com.example.module.common.bean;

/**
 * One organisation node of the flat GetGroupTreeList list; the tree is rebuilt from ParentId.
 */
public class GroupTreeInfo {
    private int GroupId;
    private int ParentId;
    private String Name;

    public int getGroupId() {
        return GroupId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getName() {
        return Name;
    }
}
