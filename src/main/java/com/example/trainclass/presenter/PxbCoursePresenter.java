/*
 * Handles one page of a training class's courses by passing the request to a PxbDataSource of its
 * own and sending the result, or the error code and message, straight to the view.
 */
package com.example.trainclass.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.trainclass.contract.PxbCourseListContract;
import com.example.trainclass.listener.PxbInterface;
import com.example.trainclass.source.PxbDataSource;

import java.util.List;

public class PxbCoursePresenter implements PxbCourseListContract.Presenter {

    private PxbCourseListContract.View mView;
    private PxbDataSource source;

    /**
     * The view is kept for the presenter's whole life, and both callbacks call it directly.
     */
    public PxbCoursePresenter (PxbCourseListContract.View mView){
        this.mView = mView;
        source = new PxbDataSource();
    }

    @Override
    public void getPxbCourseList(int TrainingClassId, int page, int rows) {
        source.getPxbCourseList(TrainingClassId,page ,rows ,new PxbInterface.GetPxbCourseListCallBack() {
            @Override
            public void loadCourseListSuccess(List<CourseInfoBean> courseList) {
                mView.loadCourseListSuccess(courseList);
            }

            @Override
            public void loadCourseListError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }

        });
    }

    @Override
    public void start() {

    }
}
