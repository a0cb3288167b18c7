/*
 * Pairs a view and presenter for fetching CoursePlayType entries. The presenter's call takes no
 * arguments, and the view gets back either a list or an error message.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CoursePlayType;

import java.util.List;

public interface GetCourseTypeContract {
    interface View extends BaseView<Presenter> {
        void getDataSuccess(List<CoursePlayType> list);
        void getDataError(String message);
    }

    interface Presenter extends BasePresenter {
        void getCoursePlayType();
    }
}
