/*
 * Stores the root, context and row factory passed to it and offers no way to read them back;
 * TreeViewAdapter only keeps a reference to it, set through setTreeView.
 */
package com.example.module.common.treeview;

import android.content.Context;

/**
 * Holds a tree with the factory of its rows; the screens show it through TreeViewAdapter.
 */
public class TreeView {
    private TreeNode root;
    private Context context;
    private MyNodeViewFactory factory;

    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }
}
