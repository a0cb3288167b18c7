/*
 * Presenter for the PDF course screen that registers itself with the view and sends course detail
 * and progress requests through a CourseDetailSource made from the Context. Each request maps the
 * three source outcomes one-to-one onto the view: success, a failure with code and message, and an
 * error without details.
 */
package com.example.module_video.presenter;

import android.content.Context;

import com.example.module_video.bean.CourseInfo;
import com.example.module_video.listener.PDFCourseContract;
import com.example.module_video.listener.VideoDetailInterface;
import com.example.module_video.source.CourseDetailSource;

public class PDFCoursePresenter implements PDFCourseContract.Presenter {

    private PDFCourseContract.View mView;

    private CourseDetailSource courseDetailSource;

    public PDFCoursePresenter(PDFCourseContract.View mView ,  Context context) {
        this.mView = mView;
        mView.setPresenter(this);
        courseDetailSource = new CourseDetailSource(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void getCourseDetail(String courseProgrammeId) {
        // The id stays a String here, unlike the int taken by the other presenters, and goes to
        // getCourseDetail rather than getCourseList.
        courseDetailSource.getCourseDetail(courseProgrammeId, new VideoDetailInterface.GetCoursesDetailCallback() {
            @Override
            public void onGetCoursesDetailSuccess(CourseInfo courseInfoBean) {
                mView.getCourseDetailSuccess(courseInfoBean);
            }

            @Override
            public void onGetCoursesDetailFail(int code , String msg) {
                mView.getCourseDetailFail(code,msg);
            }

            @Override
            public void onGetCoursesDetailError() {
                mView.getCourseDetailError();
            }
        });
    }

    @Override
    public void uploadCourseProgress(String param) {
        // param is handed to commonUploadProgress unchanged, so the caller must build the whole
        // payload string.
        courseDetailSource.commonUploadProgress(param, new VideoDetailInterface.CommonUploadProgressCallback() {
            @Override
            public void onUploadedSuccess() {
                mView.onUploadCourseProgressSuccess();
            }

            @Override
            public void onUploadedFailure(int code, String msg) {
                mView.onUploadCourseProgressFail(code,msg);
            }

            @Override
            public void onUploadedError() {
                mView.onUploadCourseProgressError();
            }
        });
    }


}
