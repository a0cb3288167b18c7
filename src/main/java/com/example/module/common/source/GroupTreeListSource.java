/*
 * Async contract for loading a group tree under a parent id, answered with a root TreeNode, an
 * error message or a failure.
 */
package com.example.module.common.source;

import com.example.module.common.treeview.TreeNode;

public interface GroupTreeListSource {

    void getTreeGroudList(String parentId, GetTreeGroudList callback);

    interface GetTreeGroudList {
        void getGroupListSuccess(TreeNode root);

        void OnError(String msg);

        void OnFailure();
    }
}
