/*
 * Requests the available course play types and hands them to a view. The constructor creates a
 * GetCourseTypeDataSource for the given view. getCoursePlayType registers a callback whose success
 * and error branches call the view's getDataSuccess and getDataError with the list or message as
 * received. start is empty, so loading begins only with getCoursePlayType.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.courses.contract.GetCourseTypeContract;
import com.example.module.courses.data.GetCourseTypeSource;
import com.example.module.courses.data.source.GetCourseTypeDataSource;

import java.util.List;

public class GetCourseTypePresenter implements GetCourseTypeContract.Presenter {
    private GetCourseTypeContract.View view;
    private GetCourseTypeSource source;

    public GetCourseTypePresenter(GetCourseTypeContract.View view){
        this.view = view;
        source = new GetCourseTypeDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCoursePlayType() {
        source.getCourseType(new GetCourseTypeSource.GetCourseTypeCallBack() {
            @Override
            public void getDataSuccess(List<CoursePlayType> courseInfoList) {
                view.getDataSuccess(courseInfoList);
            }

            @Override
            public void getDataError(String errorMessage) {
                view.getDataError(errorMessage);
            }
        });
    }
}
