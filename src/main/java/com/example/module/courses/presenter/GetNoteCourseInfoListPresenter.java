/*
 * Loads the courses of one course group for a view. The source field is typed as the concrete
 * GetNoteCourseInfoListDataSource and is created in the constructor, while the callback type comes
 * from the GetNoteCourseInfoListSource interface. getCourseInfoList passes courseGroupId on
 * unchanged and relays the CourseInfoBean list or the error message to the view. start is empty,
 * so nothing runs before getCourseInfoList.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.courses.contract.GetNoteCourseInfoListContract;
import com.example.module.courses.data.GetNoteCourseInfoListSource;
import com.example.module.courses.data.source.GetNoteCourseInfoListDataSource;

import java.util.List;

public class GetNoteCourseInfoListPresenter implements GetNoteCourseInfoListContract.Presenter {
    private GetNoteCourseInfoListContract.View view;
    private GetNoteCourseInfoListDataSource source;

    public GetNoteCourseInfoListPresenter(GetNoteCourseInfoListContract.View view) {
        this.view = view;
        source = new GetNoteCourseInfoListDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCourseInfoList(String courseGroupId) {
        source.getCourseList(courseGroupId, new GetNoteCourseInfoListSource.GetCourseInfoListCallBack() {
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
