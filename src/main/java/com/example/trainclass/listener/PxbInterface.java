/*
 * Declares the asynchronous requests behind a training class's screens: a paged course list, class
 * details, the sign list, onStudentUp, onStudentDown and onSign. Each request takes the class id,
 * its inputs and a callback. The callback's success method carries the parsed result, and its
 * error method carries an int code and a message.
 */
package com.example.trainclass.listener;

import com.example.module.common.bean.CourseInfoBean;
import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;

import java.util.List;

public interface PxbInterface {
    /**
    * @function 加载课表
    * @param TrainingClassId
    */
    void getPxbCourseList(int TrainingClassId,int page,int rows,GetPxbCourseListCallBack callBack);
    interface GetPxbCourseListCallBack{
        void loadCourseListSuccess(List<CourseInfoBean> courseList);
        void loadCourseListError(int CODE,String errorInfo);
    }
    /**
    * @function 加载培训班详情
    * @param TrainingClassId
    */
    void getPxbDetailInfo(int TrainingClassId,LoadPxbDetailCallBack callBack);
    /**
     * Details arrive in three parts, class info, homework list and course list, each through its
     * own success method, with one shared error method.
     */
    interface LoadPxbDetailCallBack {
        void loadDetailsInfoSuccess(PxbInfo data);
        void loadDetailsHomeWorkSuccess(List<HomeWork> data);
        void loadDetailsCourseSuccess(List<PxCourse> data);
        void loadDetailsInfoError(int CODE,String errorInfo);
    }

    /**
    * @function 获取考勤列表
    * @param TrainingClassId
    */
    void getSignListInfo(int TrainingClassId,boolean pre,int page,int rows ,LoadSignInfoCallBack callBack);
    interface LoadSignInfoCallBack{
        void loadSignInfoSuccess(List<SignData> data);
        void loadSignInfoError(int CODE,String errorInfo);
    }


    /**
     * @param TrainingClassId
     */
    void onStudentUp(int TrainingClassId,OnStudentUpCallBack callBack);
    interface OnStudentUpCallBack{
        void onStudentUpSuccess(String msg);
        void onStudentUpError(int CODE,String errorInfo);
    }


    /**
     * @function 退班
     * @param TrainingClassId
     */
    void onStudentDown(int TrainingClassId,OnStudentDownCallBack callBack);
    /**
     * Success carries no message, unlike onStudentUpSuccess and onSignSuccess.
     */
    interface OnStudentDownCallBack{
        void onStudentDownSuccess();
        void onStudentDownError(int CODE,String errorInfo);
    }

    /**
     * @function 签到
     * @param TrainingClassId,SignType,longitude,latitude,CurrentAddress
     */
    void onSign(int TrainingClassId,String SignType,double longitude,double latitude,String CurrentAddress,OnSignCallBack callBack);
    /**
     * The sign request passes coordinates as doubles and the address and sign type as strings,
     * exactly as the caller gives them.
     */
    interface OnSignCallBack{
        void onSignSuccess(String msg);
        void onSignError(int CODE,String errorInfo);
    }
}
