/*
 * Pairs a presenter and view for one training class, keyed by its id: the presenter starts the
 * detail, sign-list, onStudentUp, onStudentDown and onSign requests, and the view gets each
 * outcome through its own success method. Details come in three parts: class info, homework and
 * courses. Every failure reaches the single onError with a code and message, so that callback
 * alone does not say which request failed.
 */
package com.example.trainclass.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;

import java.util.List;

public interface PxbDetailContract {
    interface Presenter extends BasePresenter {
        void getPxbDetailInfo(int TrainingClassId);
        void getSignListInfo(int TrainingClassId,boolean pre,int page,int rows);
        void onStudentUp(int TrainingClassId);
        void onStudentDown(int TrainingClassId);
        void onSign(int TrainingClassId,String SignType,double longitude,double latitude,String CurrentAddress);
    }

    interface View extends BaseView<Presenter> {
        void loadDetailsInfoSuccess(PxbInfo data);
        void loadDetailsInfoHomeWorkSuccess(List<HomeWork> data);
        void loadDetailsCourseSuccess(List<PxCourse> data);
        void loadSignInfoSuccess(List<SignData> data);
        void onStudentUpSuccess(String msg);
        void onStudentDownSuccess();
        void onSignSuccess(String msg);
        void onError(int CODE,String errorInfo);
    }
}
