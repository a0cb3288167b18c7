/*
 * Presenter linking a GroupListCourse view to a GroupListDataSource. The constructor registers
 * itself with the view. getGroupList passes the parent id to the source and relays a success list
 * or an error straight back to the view. start does nothing.
 */
package com.example.module.common.presenter;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.contact.GroupListCourse;
import com.example.module.common.source.GroupListSource;
import com.example.module.common.source.darasource.GroupListDataSource;

import java.util.List;

public class GroupListPresenter implements GroupListCourse.Presenter {
    private GroupListSource source;
    private GroupListCourse.View mView;

    public GroupListPresenter(GroupListCourse.View mView) {
        this.mView = mView;
        source = new GroupListDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGroupList(String ParentId) {
        // No thread switch happens here, so the view methods run on whichever thread the source
        // uses for its callback.
        source.getGroupList(ParentId, new GroupListSource.GetGroudList() {
            @Override
            public void getGroupListSuccess(List<GroupInfo> groups) {
                mView.getGroupListSuccess(groups);
            }

            @Override
            public void getGroupListError() {
                mView.getGroupListError();
            }
        });
    }
}
