/*
 * Row for level-0 nodes, and the base of the level-1 row. It shows the text of the node's value
 * and an arrow that is visible only when the node has children, pointing up when the node is
 * expanded and down when it is collapsed.
 */
package com.example.module.common.treeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.R;

public class FirstLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView textView;
    ImageView arrow;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        // Both views are found once, in the constructor, so the inflated layout must contain these
        // ids.
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        arrow = (ImageView) itemView.findViewById(R.id.node_arrow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(treeNode.getValue().toString());
        // INVISIBLE rather than GONE keeps the text of leaf rows in line with rows that show an
        // arrow.
        arrow.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);
        // Sets the arrow for the node's current state, since a recycled holder may still show
        // another node's arrow.
        onNodeToggled(treeNode, treeNode.isExpanded());
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        arrow.setImageResource(expand ? R.mipmap.pull_up : R.mipmap.pull_down);
    }
}
