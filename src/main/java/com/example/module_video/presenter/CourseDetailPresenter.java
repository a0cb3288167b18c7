/*
 * Presenter for the video player screen that forwards UI requests to a CourseDetailSource built
 * from the given Context and routes each asynchronous result back to the VideoPlayerContract view.
 * The constructor registers itself with the view before creating the source, so the view holds its
 * presenter once construction ends. Course detail, evaluation list, comment sending, login check
 * and progress upload each make one source call with an anonymous callback. Failed progress
 * uploads from both the single-node and multi-node paths are handed to saveJYAiccProgress.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.VideoDetailInterface;
import com.example.module_video.listener.VideoPlayerContract;
import com.example.module_video.source.CourseDetailSource;

import java.util.List;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class CourseDetailPresenter implements VideoPlayerContract.Presenter {


    private VideoPlayerContract.View mView;

    private CourseDetailSource courseDetailSource;

    public CourseDetailPresenter(VideoPlayerContract.View mView , Context context) {
        this.mView = mView;
        mView.setPresenter(this);
        courseDetailSource = new CourseDetailSource(context);
    }

    @Override
    public void getCouseDetailRequest(int courseProgrammeId) {
        courseDetailSource.getCourseList(courseProgrammeId, new VideoDetailInterface.LoadCoursesCallback() {
            @Override
            public void onCourseLoaded(CourseInfo courseInfoBeans) {
                mView.loadCourseDetail(courseInfoBeans);
            }

            @Override
            public void onCourseLoadError(int errormsg) {
                // A 401 is reported to the view as a login status error; any other code as a course
                // that did not load.
                if (errormsg==401){
                    mView.onLoginStatusError();
                } else {
                    // Passing null is how the view learns the course failed to load, so
                    // loadCourseDetail must accept a null argument.
                    mView.loadCourseDetail(null);
                }
            }
        });
    }



    @Override
    public void uploadSingleNode(String upTime, String courseId, int percent) {
        // A successful upload leaves the view untouched; on failure the node's upTime and percent,
        // as a string, go to saveJYAiccProgress with an empty finalDate and isLock "true".
        courseDetailSource.upLoadTimeNode(upTime, courseId, percent, new VideoDetailInterface.UploadTimeNodeCallback() {
            @Override
            public void onUploaded(UpLoadCallInfo info) {

            }

            @Override
            public void onUploadedFailure(String courseTag, NodeBean nodeBean, String finalDate) {

                saveJYAiccProgress(courseTag, nodeBean, upTime, String.valueOf(percent), "", "true");

            }
        });
    }



    /**
     * 多节点上传
     */
    public void uploadMultipleNode(final String courseId, NodeBean nodeBean, final int percent) {
        // On success the view is told and the node name is logged; on failure the node and
        // finalDate supplied by the callback go to saveJYAiccProgress with isLock "false".
        courseDetailSource.postUserStudyData(courseId, nodeBean, percent, new VideoDetailInterface.UploadTimeNodeCallback() {
            @Override
            public void onUploaded(UpLoadCallInfo info) {
                mView.onUploadNodeSuccess();
                Log.i("uploadMultipleNode", "上传多视频进度成功" + nodeBean.getNodeName());

            }

            @Override
            public void onUploadedFailure(String courseTag, NodeBean nodeBean, String finalDate) {
                Log.i("uploadMultipleNode", "上传多视频进度失败 保存本地" + nodeBean.getNodeName());

                saveJYAiccProgress(courseTag, nodeBean, String.valueOf(percent), "", finalDate, "false");

            }
        });


    }

    /**
     * Receives the failed uploads from both upload methods; isLock is "true" when called from the
     * single-node path and "false" from the multi-node path.
     */
    private void saveJYAiccProgress(String courseTag, NodeBean nodeBean, String upTime, String percent, String finalDate, String isLock) {

        Log.i("saveJYAiccProgress", "上传失败，保存数据库 courseId = " + courseTag + " upTime = " + upTime);



    }

    public void uploadOfflineNode() {

    }

    public void findAllDBcourse() {

    }



    @Override
    public void getEvaluateList(int courseId,String keyword,int page,int rows) {
        // Failures are only logged, so the view receives nothing when the list cannot be loaded.
        courseDetailSource.getEvaluateList(courseId, keyword, page, rows,new VideoDetailInterface.LoadEvaluateCallback() {
            @Override
            public void onGetEvaluateList(List<CourseEvaluateBean> courseEvaluateBeans) {
                mView.loadEvaluateList(courseEvaluateBeans);
            }

            @Override
            public void onGetEvaluateListFailure(int ErrorCode) {
                Log.i("abcd", "onGetEvaluateListFailure" + ErrorCode);
            }
        });
    }

    @Override
    public void sendCourseEva(String courseId, String courseIdContent, String courseIdStar) {
        // Success and the message-carrying failure reach the view; the code-only error callback
        // has no effect.
        courseDetailSource.addCourseComment(courseId, courseIdContent, courseIdStar, new VideoDetailInterface.AddCourseCommentCallback() {
            @Override
            public void onAddCommentSuccess() {
                mView.onSendCourseEvaSuccess();
            }

            @Override
            public void onAddcommentError(int rrorCode) {

            }

            @Override
            public void onAddcommentFailure(String msg) {
                mView.onEvaFalide(msg);
            }
        });
    }

    @Override
    public void checkLoginStatus(String mac ) {
        // The lambda is the source's callback; when it fires, the view is told the user is logged
        // out.
        courseDetailSource.CheckLoginStatus(mac , ()->mView.onLoginOut());
    }



    @Override
    public void start() {
    }
}
