/*
 * Fetches the course channel list for a view. The constructor pairs the given view with a new
 * GetCourseChannalDataSource. getCourseChannal hands that source a callback, which passes either
 * the CourseChannelBean list or the error message to the view unchanged. start does nothing, so no
 * request is made until getCourseChannal is called.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.source.GetCourseChannalDataSource;

import java.util.List;

public class GetCourseChannalPresenter implements GetCourseChannalContract.Presenter {
    private GetCourseChannalContract.View view;
    private GetCourseChannalSource source;

    public GetCourseChannalPresenter(GetCourseChannalContract.View view) {
        this.view = view;
        source = new GetCourseChannalDataSource();
    }

    @Override
    public void start() {
    }

    @Override
    public void getCourseChannal() {
        source.getCourseGroupinfoList(new GetCourseChannalSource.GetCourseChannalCallBack() {
            @Override
            public void getDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
                view.getChannalDataSuccess(courseInfoBeanList);
            }

            @Override
            public void getDataError(String errorMessage) {
                view.getChannalDataError(errorMessage);
            }
        });
    }
}
