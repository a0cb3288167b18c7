/*
 * Presenter linking a GroupTreeListCourse view to a GroupTreeListDataSource. getGroupTreeList
 * passes the parent id through and relays the built TreeNode, a server error message, or a
 * transport failure to the matching view method. start does nothing.
 */
package com.example.module.common.presenter;

import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.source.GroupTreeListSource;
import com.example.module.common.source.darasource.GroupTreeListDataSource;
import com.example.module.common.treeview.TreeNode;

public class GroupTreeListPresenter implements GroupTreeListCourse.Presenter {
    private GroupTreeListCourse.View mView;
    private GroupTreeListSource source;


    public GroupTreeListPresenter(GroupTreeListCourse.View mView) {
        this.mView = mView;
        // source is assigned only after setPresenter returns, so a view must not request the tree
        // from inside setPresenter.
        mView.setPresenter(this);
        source = new GroupTreeListDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getGroupTreeList(String ParentId) {
        source.getTreeGroudList(ParentId, new GroupTreeListSource.GetTreeGroudList() {
            @Override
            public void getGroupListSuccess(TreeNode treeNode) {
                mView.getGroupTreeListSuccess(treeNode);
            }

            @Override
            public void OnError(String msg) {
                mView.OnError(msg);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }
        });
    }
}
