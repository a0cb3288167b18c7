/*
 * Presenter for course lists that fetches pages from a RemoteCourseDataSource and pushes them to
 * the CourseListContract view. All three paged list requests follow one pattern: the isRefresh
 * flag decides whether a returned page goes to refresh or to load, and a failure is shown only
 * when refreshing. The channel request is separate and only acts when channels arrive.
 */
package com.example.module_video.presenter;

import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.contract.CourseListContract;
import com.example.module_video.data.CourseDataSource;
import com.example.module_video.data.RemoteCourseDataSource;

import java.util.List;

/**
 * @description: 课程
 */
public class CourseListPresenter implements CourseListContract.Presenter {
    private CourseListContract.View mView;
    private CourseDataSource mCourseDataSource ;

    /**
     * The presenter creates its own remote source, so no other data source can be supplied; it
     * registers with the view last.
     */
    public CourseListPresenter(CourseListContract.View mView ){
        this.mView = mView;
        mCourseDataSource = new RemoteCourseDataSource();
        mView.setPresenter(this);
    }


    @Override
    public void getIntellListRequest(int Page, boolean isRefresh) {
        mCourseDataSource.getIntellCourseList(Page, new CourseDataSource.CourseCallBack() {
            @Override
            public void onGetCourseSuccess(List<CourseInfo> courseInfoList) {
                // For example, getIntellListRequest(1, true) sends the returned list to refresh,
                // while getIntellListRequest(2, false) sends it to load.
                if(isRefresh){
                    mView.refresh(courseInfoList);
                }else {
                    mView.load(courseInfoList);
                }
            }

            @Override
            public void onCourseFailure(String msg) {
                // A failed request for a further page is dropped without telling the view; only a
                // failed refresh shows the message.
                if(isRefresh){
                    mView.showCourseListError(msg);
                }
            }
        });
    }

    @Override
    public void getNewListRequest(int Page, boolean isRefresh) {
        // Same refresh/load split as getIntellListRequest, applied to the new-course list.
        mCourseDataSource.getNewCourseList(Page, new CourseDataSource.CourseCallBack() {
            @Override
            public void onGetCourseSuccess(List<CourseInfo> courseInfoList) {
                if(isRefresh){
                    mView.refresh(courseInfoList);
                }else {
                    mView.load(courseInfoList);
                }
            }

            @Override
            public void onCourseFailure(String msg) {
                if(isRefresh){
                    mView.showCourseListError(msg);
                }
            }
        });
    }

    @Override
    public void getCCtvReleaseRequest(int Page, boolean isRefresh) {
        // Same refresh/load split and refresh-only error display, applied to the release list.
        mCourseDataSource.getCCtvReleaseCourseList(Page, new CourseDataSource.CourseCallBack() {
            @Override
            public void onGetCourseSuccess(List<CourseInfo> courseInfoList) {

                if(isRefresh){
                    mView.refresh(courseInfoList);
                }else {
                    mView.load(courseInfoList);
                }
            }

            @Override
            public void onCourseFailure(String msg) {
                if(isRefresh){
                    mView.showCourseListError(msg);
                }
            }
        });
    }

    @Override
    public void getSeriesChannelRequest() {
        // Only the success method is implemented, so the view is called only when a channel list
        // arrives.
        mCourseDataSource.getCCtvChannelList(new CourseDataSource.ChannelCallBack() {
            @Override
            public void onCCtvChannel(List<ChannelBean> channelList) {
                mView.showSeriesChannel(channelList);
            }
        });

    }





    @Override
    public void start() {

    }

}
