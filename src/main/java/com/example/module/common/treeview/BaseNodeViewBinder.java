/*
 * Base holder for one tree row. Subclasses find their views in the inflated item and bind a node,
 * and may react when the node expands or collapses; by default a toggle does nothing.
 */
package com.example.module.common.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of TreeViewAdapter.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
