/*
 * Defines the view and presenter pair for loading course channels. The presenter's
 * getCourseChannal starts the fetch, and the view receives either the channel list or an error
 * message.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface GetCourseChannalContract {
    interface View extends BaseView<GetCourseInfoListContract.Presenter> {
        void getChannalDataSuccess(List<CourseChannelBean> list);
        void getChannalDataError(String message);
    }

    interface Presenter extends BasePresenter {
        void getCourseChannal();
    }
}
