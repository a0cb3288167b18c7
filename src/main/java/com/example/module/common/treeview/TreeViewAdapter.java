/*
 * Flattens the tree depth-first into the list of visible nodes and serves it to a RecyclerView,
 * with each node's level as the view type, so the factory picks the layout and binder. On a tap
 * the node's expanded flag flips, the list is rebuilt from the root and the whole adapter is
 * notified; then the callback gets the node.
 */
package com.example.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible nodes of a tree (level 0 and the children of expanded nodes). A tap on a
 * node with children expands or collapses it; every tap reports the node to the callback.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
    private Context context;
    private TreeNode root;
    private MyNodeViewFactory factory;
    private TreeViewCallBack callBack;
    private TreeView treeView;
    private List<TreeNode> nodes = new ArrayList<>();

    public TreeViewAdapter(Context context, TreeNode root, MyNodeViewFactory factory, TreeViewCallBack callBack) {
        this.context = context;
        this.root = root;
        this.factory = factory;
        this.callBack = callBack;
        // The root itself is never listed, only its descendants.
        addVisible(root);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    /**
     * Pre-order walk: each child is followed at once by its visible subtree. Example: a root with
     * A (expanded, children A1 and A2) and B gives A, A1, A2, B; collapsing A gives A, B.
     */
    private void addVisible(TreeNode parent) {
        for (TreeNode child : parent.getChildren()) {
            nodes.add(child);
            if (child.isExpanded()) {
                addVisible(child);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The level is the view type, so RecyclerView reuses holders only between rows of the same
        // level.
        return nodes.get(position).getLevel();
    }

    @Override
    public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
        // With attachToRoot false RecyclerView adds the view itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(factory.getLayoutId(level), parent, false);
        return factory.getNodeViewBinder(view, level, callBack);
    }

    @Override
    public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
        final TreeNode node = nodes.get(position);
        // The listener is set again on every bind, so it always refers to the node now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.hasChild()) {
                    node.setExpanded(!node.isExpanded());
                    holder.onNodeToggled(node, node.isExpanded());
                    // Rebuilding from the root keeps each descendant's own expanded flag, so
                    // expanding a node again brings back the subtrees that were open before.
                    nodes.clear();
                    addVisible(root);
                    notifyDataSetChanged();
                }
                // Called for leaves and parents alike, after any toggle.
                callBack.onChannelClick(node);
            }
        });
        holder.bindView(node);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
