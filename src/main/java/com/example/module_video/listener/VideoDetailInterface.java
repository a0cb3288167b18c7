/*
 * Declares the course-detail requests and one callback interface per kind of reply; every method
 * returns void and answers only through its callback. Several callbacks split outcomes three ways:
 * success, a failure with a code and message, and an error with nothing or just an int.
 */
package com.example.module_video.listener;

import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.UpLoadCallInfo;

import java.util.List;

/**
 * Course detail data source: details, progress uploads, evaluations and the login check.
 */
public interface VideoDetailInterface {

    /**
     * The same UploadTimeNodeCallback also serves upNewPlayTime; on failure it hands back a course
     * tag, the node and a date string instead of a message.
     */
    void upLoadTimeNode(String timeNode, String courseId, int ms, UploadTimeNodeCallback callback);

    /**
     * Takes the course id as an int, while getCourseDetail takes it as text.
     */
    void getCourseList(int courseId, LoadCoursesCallback callback);

    void getCourseDetail(String courseId, GetCoursesDetailCallback callback);

    void commonUploadProgress(String json, CommonUploadProgressCallback callback);

    void getEvaluateList(int courseId, String keyword, int page, int rows, LoadEvaluateCallback callback);

    void addCourseComment(String courseId, String content, String score, AddCourseCommentCallback callback);

    /**
     * pos travels with the comment id; the success method of DeleteCourseCommentCallback reports a
     * position.
     */
    void deleteCourseComment(String commentId, int pos, DeleteCourseCommentCallback callback);

    void CheckLoginStatus(String mac, CheckLoginStatusCallback callback);

    void upNewPlayTime(String json, UploadTimeNodeCallback callback);

    /**
     * Same arguments as getEvaluateList, but the reply is CourseEvaInfo, which adds the total
     * count and a delete flag on each comment.
     */
    void getEvaluateInfoList(int courseId, String keyword, int page, int rows, LoadEvaluateInfoCallback callback);

    interface UploadTimeNodeCallback {
        void onUploaded(UpLoadCallInfo info);

        void onUploadedFailure(String courseTag, NodeBean nodeBean, String finalDate);
    }

    interface LoadCoursesCallback {
        void onCourseLoaded(CourseInfo courseInfo);

        void onCourseLoadError(int errorCode);
    }

    interface GetCoursesDetailCallback {
        void onGetCoursesDetailSuccess(CourseInfo courseInfo);

        void onGetCoursesDetailFail(int code, String msg);

        void onGetCoursesDetailError();
    }

    interface CommonUploadProgressCallback {
        void onUploadedSuccess();

        void onUploadedFailure(int code, String msg);

        void onUploadedError();
    }

    interface LoadEvaluateCallback {
        void onGetEvaluateList(List<CourseEvaluateBean> list);

        void onGetEvaluateListFailure(int errorCode);
    }

    interface LoadEvaluateInfoCallback {
        void onGetEvaluateList(CourseEvaInfo info);

        void onGetEvaluateListFailure(int errorCode);
    }

    interface AddCourseCommentCallback {
        void onAddCommentSuccess();

        void onAddcommentError(int errorCode);

        void onAddcommentFailure(String msg);
    }

    interface DeleteCourseCommentCallback {
        void onDeleteCommentSuccess(int position);

        void onDeletecommentError(int errorCode);

        void onDeletecommentFailure(String msg);
    }

    /**
     * Has no method for a login that is still valid.
     */
    interface CheckLoginStatusCallback {
        void onLoginOut();
    }
}
