/*
 * Pairs a view and presenter for loading course groups one page at a time. The presenter takes a
 * page number and a row count, and the view receives either a list or an error message.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.CourseGroupInfo;

import java.util.List;

public interface GetCourseGroupInfoListContract {
    interface View extends BaseView<Presenter> {
        void getDataSuccess(List<CourseGroupInfo> list);
        void getDataError(String message);
    }

    interface Presenter extends BasePresenter {
        void getCourseGroupinfoList(int page, int rows);
    }
}
