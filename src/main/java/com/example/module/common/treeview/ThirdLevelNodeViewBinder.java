/*
 * Binds a third-level tree node row. The constructor caches the row's name TextView and ImageView,
 * and bindView shows the node's value as text and sends a tap anywhere on the row to the
 * TreeViewCallBack's onChannelClick.
 */
package com.example.module.common.treeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.R;

public class ThirdLevelNodeViewBinder extends BaseNodeViewBinder {
    TextView textView;
    ImageView third_select;
    private ThirdLevelNodeInterface thirdLevelNodeInterface;
    private View itemView;
    private TreeViewCallBack treeViewCallBack;

    public ThirdLevelNodeViewBinder(View itemView, TreeViewCallBack myCallBack) {
        super(itemView);
        this.itemView = itemView;
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        third_select = (ImageView) itemView.findViewById(R.id.third_select);
        treeViewCallBack = myCallBack;

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_third_level;
    }

    @Override

    public void bindView(final TreeNode treeNode) {
        // Calls toString on getValue(), so a node with a null value throws here.
        textView.setText(treeNode.getValue().toString());
        // A fresh listener is set on every bind, so a reused row reports the node it now shows
        // rather than an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                treeViewCallBack.onChannelClick(treeNode);
            }
        });

    }

    /**
     * Expanding or collapsing a third-level node leaves its row unchanged.
     */
    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }

    public void setCheckInterface(ThirdLevelNodeInterface thirdLevelNodeInterface) {
        this.thirdLevelNodeInterface = thirdLevelNodeInterface;
    }

    public interface ThirdLevelNodeInterface {
        void ThirdchannelClick(TreeNode treeNode);
    }

}
