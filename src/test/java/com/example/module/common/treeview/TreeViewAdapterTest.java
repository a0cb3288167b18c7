package com.example.module.common.treeview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The channel tree as the channel screens build it: taps expand and collapse parents, and a tap on
 * a third-level channel reaches the screen's callback through the factory's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeViewAdapterTest {

    @Test
    public void tapsExpandTheTreeAndReportTheThirdLevelChannel() {
        TreeNode root = TreeNode.root();
        TreeNode first = node("一级", 0, 1);
        TreeNode second = node("二级", 1, 2);
        TreeNode third = node("三级", 2, 3);
        second.addChild(third);
        first.addChild(second);
        root.addChild(first);

        final List<TreeNode> clicked = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MyNodeViewFactory factory = new MyNodeViewFactory();
        TreeViewAdapter adapter = new TreeViewAdapter(activity, root, factory, new TreeViewCallBack() {
            @Override
            public void onChannelClick(TreeNode treeNode) {
                clicked.add(treeNode);
            }
        });
        adapter.setTreeView(new TreeView(root, activity, factory));
        list.setAdapter(adapter);

        assertEquals(1, adapter.getItemCount());
        row(list, 0).performClick();
        assertEquals(2, adapter.getItemCount());
        row(list, 1).performClick();
        assertEquals(3, adapter.getItemCount());
        row(list, 2).performClick();
        assertEquals(3, clicked.size());
        assertSame(third, clicked.get(2));
        assertEquals(3, clicked.get(2).getChannelId());

        row(list, 0).performClick();
        assertEquals(1, adapter.getItemCount());
    }

    private static TreeNode node(String name, int level, int id) {
        TreeNode node = new TreeNode(name);
        node.setLevel(level);
        node.setChannelId(id);
        return node;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
