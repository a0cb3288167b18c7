/*
 * Groups five small listener interfaces for course details, tree-node clicks, course and channel
 * list results, user info and video completion. As members of an interface they are implicitly
 * public and static, so each one is implemented on its own.
 */
package com.example.module_video.callback;

import com.example.module.common.treeview.TreeNode;
import com.example.module_video.bean.CourseChannelBean;
import com.example.module_video.bean.CourseInfo;
import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.List;

public interface ChnnelCallBack {
    interface CourseDetailCallBack{
        void onCourseDetail(CourseInfo courseInfo);
        void updataTimeNoteProgress(String CId);
    }

    interface TreeViewCallBack{
        void onChannelClick(TreeNode treeNode);
    }

    interface CourseCallBack{
        void responseCourseChannelList(List<CourseChannelBean> lists);
        void responseCourseInfoList(List<CourseInfo> lists);
        void onCourseDetail(CourseInfo courseInfo);

    }

    interface UserInfoInterface{
         /**
          * The UserInfoBean here is the type imported from the crash-report library, not a bean
          * from this module.
          */
         void responseUserInfo(UserInfoBean userInfoBean);

    }
    interface VideoCompelteInterface{
        void VideoCompelteListener(int paperCount,int id);
    }
}
