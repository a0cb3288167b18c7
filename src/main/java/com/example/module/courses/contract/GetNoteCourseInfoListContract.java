/*
 * Pairs a view and presenter that load the CourseInfoBean list belonging to one course id. The
 * view receives that list on success or a message on error.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetNoteCourseInfoListContract {
    interface View extends BaseView<Presenter> {
        void getCourseInfoDataSuccess(List<CourseInfoBean> list);
        void getCourseInfoDataError(String message);
    }

    interface Presenter extends BasePresenter {
        void getCourseInfoList(String CourseId);
    }
}
