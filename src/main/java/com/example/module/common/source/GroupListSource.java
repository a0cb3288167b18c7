/*
 * Async contract for loading the groups under a parent id, answered with either the list or a bare
 * error.
 */
package com.example.module.common.source;

import com.example.module.common.bean.GroupInfo;

import java.util.List;

public interface GroupListSource {

    void getGroupList(String parentId, GetGroudList callback);

    interface GetGroudList {
        void getGroupListSuccess(List<GroupInfo> groups);

        void getGroupListError();
    }
}
