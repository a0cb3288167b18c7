/*
 * Presenter for the newer play-detail screen that turns NewPlayContract requests into
 * CourseDetailSource calls and converts every outcome into a View method. Each failure reaches the
 * view: course load errors pass their code through, uploads carry the caller's courseType back,
 * comment errors become a message, and both delete failure paths collapse into one callback. The
 * constructor stores the view and builds the source from the Context.
 */
package com.example.module_video.presenter;

import android.content.Context;

import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.NewPlayContract;
import com.example.module_video.listener.VideoDetailInterface;
import com.example.module_video.source.CourseDetailSource;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class NewPlayDetailPresenter implements NewPlayContract.Presenter {


    private NewPlayContract.View mView;

    private CourseDetailSource courseDetailSource;

    public NewPlayDetailPresenter(NewPlayContract.View mView , Context context) {
        this.mView = mView;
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
                // The raw code goes to the view unchanged, leaving the view to tell a 401 from
                // other failures.
                mView.loadCourseError(errormsg);
            }
        });
    }


    @Override
    public void uploadSingleNode(String json, String courseType) {
        // Only json is sent to the source; courseType is captured by the callback so the view
        // knows which upload finished.
        courseDetailSource.upNewPlayTime(json, new VideoDetailInterface.UploadTimeNodeCallback() {
            @Override
            public void onUploaded(UpLoadCallInfo info) {
                mView.onUploadNodeSuccess(courseType,info);              //单节点上传成功
            }

            @Override
            public void onUploadedFailure(String courseTag, NodeBean nodeBean, String finalDate) {
                // The node and date arguments of the callback are ignored here; only courseType
                // reaches the view.
                mView.onUploadNodeFail(courseType);//单节点上传失败
            }
        });

    }



    @Override
    public void getEvaluateList(int courseId,String keyword,int page,int rows) {
        // Uses getEvaluateInfoList, so the view gets a single CourseEvaInfo object rather than a
        // list of evaluations.
        courseDetailSource.getEvaluateInfoList(courseId, keyword, page, rows,new VideoDetailInterface.LoadEvaluateInfoCallback() {
            @Override
            public void onGetEvaluateList(CourseEvaInfo courseEvaluateInfoBeans) {
                mView.loadEvaluateList(courseEvaluateInfoBeans);
            }

            @Override
            public void onGetEvaluateListFailure(int ErrorCode) {
                mView.loadEvaluateListError(ErrorCode);

            }
        });
    }

    @Override
    public void sendCourseEva(String courseId, String courseIdContent, String courseIdStar) {
        courseDetailSource.addCourseComment(courseId, courseIdContent, courseIdStar, new VideoDetailInterface.AddCourseCommentCallback() {
            @Override
            public void onAddCommentSuccess() {
                mView.onSendCourseEvaSuccess();
            }

            @Override
            public void onAddcommentError(int rrorCode) {
                // Example: an error code of 401 yields the login-expired message; any other code,
                // such as 500, yields the comment-failed message.
                if (rrorCode==401){
                    mView.onEvaError("登录失效");
                }else {
                    mView.onEvaError("评论失败");
                }

            }

            @Override
            public void onAddcommentFailure(String msg) {
                mView.onEvaFalide(msg);
            }
        });
    }

    @Override
    public void deleteCommentIdRequest(String commentId, int position) {
        // position goes to the source and comes back in onDeleteCommentSuccess, which forwards the
        // callback's value rather than the method argument.
        courseDetailSource.deleteCourseComment(commentId, position, new VideoDetailInterface.DeleteCourseCommentCallback() {
            @Override
            public void onDeleteCommentSuccess(int position) {
                mView.deleteCommentSuccess(position);
            }

            // The code-based and message-based failure paths both end in the same argument-less
            // callback, so the view cannot tell them apart.
            @Override
            public void onDeletecommentError(int rrorCode) {
                mView.deleteCommentFail();
            }

            @Override
            public void onDeletecommentFailure(String msg) {
                mView.deleteCommentFail();
            }
        });
    }



    @Override
    public void start() {
    }
}
