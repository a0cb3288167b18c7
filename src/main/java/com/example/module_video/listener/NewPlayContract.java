/*
 * Pairs a presenter with a view for the play-detail screen. The view calls the Presenter methods
 * to fetch course detail, upload progress, and list, send and delete course evaluations, and each
 * request reports back through the matching View callbacks. Uploads and evaluation sending each
 * have separate success and failure methods, and a failed evaluation is reported by either of two
 * message-taking callbacks.
 */
package com.example.module_video.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.UpLoadCallInfo;

public interface NewPlayContract {
    interface Presenter extends BasePresenter {

        void getCouseDetailRequest(int id);

        void uploadSingleNode(String json, String courseType);

        void getEvaluateList(int courseId,String keyword,int page,int rows);

        void sendCourseEva(String courseId,String courseIdContent,String courseIdStar);

        /**
         * position is only carried through the request so that deleteCommentSuccess can tell the
         * view which row was removed.
         */
        void deleteCommentIdRequest(String commentId,int position);
    }

    interface View extends BaseView<Presenter> {
        void loadCourseDetail(CourseInfo courseInfoBeans);

        void loadCourseError(int errormsg);

        void onEvaError(String msg);

        void onEvaFalide(String msg);

        void onSendCourseEvaSuccess();

        void onUploadNodeSuccess(String type, UpLoadCallInfo callInfo);

        void onUploadNodeFail(String type);

        void loadEvaluateList(CourseEvaInfo courseEvaInfo);

        void loadEvaluateListError(int errorCode);

        void deleteCommentSuccess(int position);

        void deleteCommentFail();
    }
}
