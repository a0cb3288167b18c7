/*
 * Loads a filtered, paged course list for a view. The constructor creates its own
 * GetCourseInfoListDataSource. getCourseInfoList passes every filter and paging argument straight
 * to the source's getCourseGroupinfoList, then relays the CourseInfoBean list or the error message
 * to the view. start is empty, so nothing loads until getCourseInfoList is called.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.GetCourseInfoListSource;
import com.example.module.courses.data.source.GetCourseInfoListDataSource;

import java.util.List;

public class GetCourseInfoListPresenter implements GetCourseInfoListContract.Presenter {
    private GetCourseInfoListContract.View view;
    private GetCourseInfoListSource source;

    public GetCourseInfoListPresenter(GetCourseInfoListContract.View view) {
        this.view = view;
        source = new GetCourseInfoListDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCourseInfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType) {
        // No argument is checked or defaulted here, so page and rows reach the source exactly as
        // the caller gave them.
        source.getCourseGroupinfoList(keyword, teacherName, page, rows, channelId, courseType, new GetCourseInfoListSource.GetCourseInfoListCallBack() {
            @Override
            public void getDataSuccess(List<CourseInfoBean> courseInfoBeanList) {
                view.getCourseInfoDataSuccess(courseInfoBeanList);
            }

            @Override
            public void getDataError(String errorMessage) {
                view.getCourseInfoDataError(errorMessage);
            }
        });
    }
}
