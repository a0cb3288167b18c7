/*
 * MVP contract for the whole tree. On success the view receives a single root TreeNode; otherwise
 * it gets OnError with a message or OnFailure with none.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.treeview.TreeNode;

/**
 * 部门树: loads the department tree.
 */
public interface GroupTreeListCourse {

    interface View extends BaseView<Presenter> {
        void getGroupTreeListSuccess(TreeNode root);

        void OnError(String msg);

        void OnFailure();
    }

    interface Presenter extends BasePresenter {
        void getGroupTreeList(String parentId);
    }
}
