/*
 * A tree node holding a display value, a level, a channel id, an expanded flag and an ordered list
 * of children. The adapter uses the level as a view type and the expanded flag to decide which
 * children are listed, so both must be right before the adapter is built or its list rebuilt.
 */
package com.example.module.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a channel tree. The node made by root() is not shown; its children are level 0.
 * Callers set the level of each node themselves.
 */
public class TreeNode {
    private Object value;
    private int level;
    private int channelId;
    private boolean expanded;
    /**
     * Never null, and empty at first, so hasChild is false for a new node.
     */
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        // -1 keeps the root outside the 0, 1, 2 range that the factory maps to rows.
        root.setLevel(-1);
        return root;
    }

    public Object getValue() {
        return value;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        // The node's own list, so changes made through it change the tree.
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
