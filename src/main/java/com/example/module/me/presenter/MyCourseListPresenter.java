/*
 * Loads a page of the user's courses from a remote data source and pushes the result into a
 * MyCourseListContract view. The constructor wires the view to this presenter. start() fetches the
 * first page as a refresh, and later calls choose between refreshing or appending through the
 * isRefresh flag. Each data-source outcome maps to one view method.
 */
package com.example.module.me.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.model.MyCourseDataSource;
import com.example.module.me.model.RemoteMyCourseDataSource;

import java.util.List;

public class MyCourseListPresenter implements MyCourseListContract.Presenter{

    private MyCourseListContract.View mView;

    private MyCourseDataSource mCourseDataSource;

    public MyCourseListPresenter( MyCourseListContract.View view) {
        this.mView = view;
        // The data source is always the remote implementation; no other can be injected.
        mCourseDataSource = new RemoteMyCourseDataSource();
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // First load: isFinish 0, page 1, 10 items per page, treated as a refresh.
        getMyCourseListRequest(0, 1, 10, true);
    }

    @Override
    public void getMyCourseListRequest(int isFinish, int page, int pageCount, final boolean isRefresh) {
        mCourseDataSource.getMyCourseList(isFinish, page, pageCount, new MyCourseDataSource.LoadMyCoursesCallback() {
            @Override
            public void onMyCourseLoaded(List<CourseInfoBean> courseInfoBeans) {
                // isRefresh is final so the anonymous callback can read it; true goes to
                // view.refresh, false to view.load.
                if(isRefresh){
                    mView.refresh(courseInfoBeans);
                }else {
                    mView.load(courseInfoBeans);
                }
                // The normal list state is shown after either branch, so both refresh and paging
                // end in the same view state.
                mView.showCourseListNormal();
            }

            @Override
            public void onMyCourseLoadedFail(int code, String message) {
                mView.showCourseListFail(code, message);
            }

            @Override
            public void onMyCourseLoadedError(String message) {
                mView.showCourseListError(message);
            }

            // No view call happens here, so the view keeps whatever it showed before.
            @Override
            public void onDataNotAvailable() {

            }
        });

    }
}
