/*
 * Pairs a presenter that asks for one page of a training class's courses with a view that gets the
 * course list or an error code and message.
 */
package com.example.trainclass.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface PxbCourseListContract {
    interface Presenter extends BasePresenter {
        void getPxbCourseList(int TrainingId,int page,int rows);
    }
    interface View extends BaseView<Presenter> {
        void loadCourseListSuccess(List<CourseInfoBean> data);
        void onError(int CODE,String errorInfo);
    }
}
