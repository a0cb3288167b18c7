/*
 * Connects the home view to a remote data source by turning each data-source callback into the
 * matching view method, one to one. The constructor registers the presenter with the view, so the
 * view can then call start and the request methods. start loads only the roll list; the
 * recommended and category course lists load only when the view asks for them.
 */
package com.example.module.home.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter{

    private HomeFragmentContract.View mView;
    private HomeDataSource mHomeDataSource;

    /**
     * Registration with the view happens last, after the data source exists, so any request made
     * from within setPresenter finds mHomeDataSource ready.
     */
    public HomeFragmentPresenter(HomeFragmentContract.View bitmapCallBack) {
        this.mView = bitmapCallBack;
        mHomeDataSource = new RemoteHomeDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getRollListRequest();
    }

    @Override
    public void getRollListRequest() {
        // Each callback method forwards its arguments unchanged. A failure's code and message
        // reach showRollListFail as given, and an error carries only a message.
        mHomeDataSource.requestRollList(new HomeDataSource.RollCallback() {

            @Override
            public void onGetRollSuccess(List<LinkBean> linkBeans) {
                mView.showRollList(linkBeans);
            }

            @Override
            public void onGetRollFailure(int code, String message) {
                mView.showRollListFail(code,message);
            }

            @Override
            public void onGetRollError(String message) {
                mView.showRollListError(message);
            }
        });
    }

    @Override
    public void getRecommendCourseListRequest() {
        mHomeDataSource.requestRecommendCourse(new HomeDataSource.RecommendCourseCallback() {
            @Override
            public void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoBeans) {
                mView.showRecommendCourseList(courseInfoBeans);
            }

            @Override
            public void onGetRecommendCourseFailure(int code, String message) {
                mView.showRecommendCourseListFail(code,message);
            }

            @Override
            public void onGetRecommendCourseError(String message) {
                mView.showRecommendCourseListError(message);
            }
        });
    }


    @Override
    public void getOtherCourseListRequest(String CategoryCode) {
        // CategoryCode goes to the data source unchanged. Results come back through the same
        // three-way split of success, failure and error as the other lists.
        mHomeDataSource.requestOtherCourse(CategoryCode,new HomeDataSource.OtherCourseCallback() {
            @Override
            public void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoBeans) {
                mView.showOtherCourseList(courseInfoBeans);
            }

            @Override
            public void onGetOtherCourseFailure(int code, String message) {
                mView.showOtherCourseListFail(code,message);
            }

            @Override
            public void onGetOtherCourseError(String message) {
                mView.showOtherCourseListError(message);
            }
        });
    }
}
