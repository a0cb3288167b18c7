/*
 * Receives the node of every row tap from TreeViewAdapter, after any expand or collapse.
 */
package com.example.module.common.treeview;

public interface TreeViewCallBack {
    void onChannelClick(TreeNode treeNode);
}
