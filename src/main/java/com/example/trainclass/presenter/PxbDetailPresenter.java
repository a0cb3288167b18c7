/*
 * Drives the training class detail screen by passing each request to a PxbDataSource it creates
 * and relaying each callback to the matching view method. Errors from every request go to the
 * view's single onError, so the view gets the same method whichever call failed. Only the view and
 * the source are kept between calls.
 */
package com.example.trainclass.presenter;

import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.contract.PxbDetailContract;
import com.example.trainclass.listener.PxbInterface;
import com.example.trainclass.source.PxbDataSource;

import java.util.List;

public class PxbDetailPresenter implements PxbDetailContract.Presenter {

    private PxbDetailContract.View mView;
    private PxbDataSource source;

    public PxbDetailPresenter (PxbDetailContract.View mView){
        this.mView = mView;
        source = new PxbDataSource();
    }

    @Override
    public void getPxbDetailInfo(int TrainingClassId) {
        // Detail data can arrive through three callbacks; each is forwarded as soon as it comes,
        // in whatever order the source calls them.
        source.getPxbDetailInfo(TrainingClassId, new PxbInterface.LoadPxbDetailCallBack() {
            @Override
            public void loadDetailsInfoSuccess(PxbInfo data) {
                mView.loadDetailsInfoSuccess(data);
            }

            @Override
            public void loadDetailsHomeWorkSuccess(List<HomeWork> data) {
                // The name changes here: the source's loadDetailsHomeWorkSuccess reaches the view
                // as loadDetailsInfoHomeWorkSuccess.
                mView.loadDetailsInfoHomeWorkSuccess(data);
            }

            @Override
            public void loadDetailsCourseSuccess(List<PxCourse> data) {
                mView.loadDetailsCourseSuccess(data);
            }

            @Override
            public void loadDetailsInfoError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }
        });
    }

    @Override
    public void getSignListInfo(int TrainingClassId, boolean pre, int page, int rows) {
        // pre, page and rows go to the source unchanged; paging is left to the view.
        source.getSignListInfo(TrainingClassId, pre, page, rows, new PxbInterface.LoadSignInfoCallBack() {
            @Override
            public void loadSignInfoSuccess(List<SignData> data) {
                mView.loadSignInfoSuccess(data);
            }

            @Override
            public void loadSignInfoError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }
        });
    }

    @Override
    public void onStudentUp(int TrainingClassId) {
        source.onStudentUp(TrainingClassId, new PxbInterface.OnStudentUpCallBack() {
            @Override
            public void onStudentUpSuccess(String msg) {
                mView.onStudentUpSuccess(msg);
            }

            @Override
            public void onStudentUpError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }
        });
    }

    @Override
    public void onStudentDown(int TrainingClassId) {
        // onStudentDown reports success without a message, so the view's onStudentDownSuccess
        // takes no argument.
        source.onStudentDown(TrainingClassId, new PxbInterface.OnStudentDownCallBack() {
            @Override
            public void onStudentDownSuccess() {
                mView.onStudentDownSuccess();
            }

            @Override
            public void onStudentDownError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }
        });
    }

    @Override
    public void onSign(int TrainingClassId, String SignType, double longitude, double latitude, String CurrentAddress) {
        // Location and address are passed on as given; the presenter does not check them.
        source.onSign(TrainingClassId, SignType, longitude, latitude, CurrentAddress, new PxbInterface.OnSignCallBack() {
            @Override
            public void onSignSuccess(String msg) {
                mView.onSignSuccess(msg);
            }

            @Override
            public void onSignError(int CODE, String errorInfo) {
                mView.onError(CODE,errorInfo);
            }
        });
    }

    @Override
    public void start() {

    }
}
