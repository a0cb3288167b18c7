/*
 * MVP contract for one department level. getGroupList takes the parent id as a string, and the
 * view receives either the list or an error callback that carries no details.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.GroupInfo;

import java.util.List;

/**
 * 部门列表: loads one level of departments.
 */
public interface GroupListCourse {

    interface View extends BaseView<Presenter> {
        void getGroupListSuccess(List<GroupInfo> list);

        void getGroupListError();
    }

    interface Presenter extends BasePresenter {
        void getGroupList(String parentId);
    }
}
