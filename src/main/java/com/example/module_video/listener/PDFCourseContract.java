/*
 * Contract between the PDF course screen and its presenter: the view asks for course detail by
 * programme id and uploads progress as a prebuilt string. Each call ends in one of three
 * callbacks: success, a failure carrying a code and message, or an error with no details.
 */
package com.example.module_video.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.CourseInfo;

public interface PDFCourseContract {
    interface Presenter extends BasePresenter {
        void getCourseDetail(String courseProgrammeId);

        void uploadCourseProgress(String param);
    }

    interface View extends BaseView<Presenter> {
        void getCourseDetailSuccess(CourseInfo courseInfo);

        void getCourseDetailFail(int code, String msg);

        void getCourseDetailError();

        void onUploadCourseProgressSuccess();

        void onUploadCourseProgressFail(int code, String msg);

        void onUploadCourseProgressError();
    }
}
