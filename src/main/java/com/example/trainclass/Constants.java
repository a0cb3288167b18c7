/*
 * Holds the training portal's mobile API endpoint addresses. The activities post form parameters
 * to them: GET_TRAIN_CLASS for paged search and TRAIN_TYPE_LIST for the category tabs.
 */
package com.example.trainclass;

/**
 * Fields in an interface are implicitly public static final, so these are compile-time constants.
 */
public interface Constants {
     // 根据条件查询培训班列表(分页)
    String GET_TRAIN_CLASS="http://www.training-portal.example/api/mobile/GetTrainingClass?";
    // 获取培训班详情
    String GET_TRAINING_DETAIL="http://www.training-portal.example/api/mobile/GetTrainingDetail?";
    //根据培训班ID获取培训班课程列表
    String GET_CLASS_COURSE="http://www.training-portal.example/api/mobile/GetClassCourseInfoList?";
    // 获取培训班考试列表
    String GET_CLASS_EXAM_LIST ="http://www.training-portal.example/api/mobile/GetClassExamList?";
    // 获取签到列表
    String GET_PX_SIGN_LIST =  "http://www.training-portal.example/api/mobile/GetClassUserSignList?";
    // 培训签到
    String TRAIN_SIGN_IN = "http://www.training-portal.example/api/mobile/TrainingSignIn?";
    // 获取培训班分类列表
    String TRAIN_TYPE_LIST="http://www.training-portal.example/api/mobile/GetTrainingTypeList?";
    /**
     * Uses the same host and path prefix as the others; every address ends with "?".
     */
    String UPDATE_TRAINING_STUDENTDOWN="http://www.training-portal.example/api/mobile/UpdateTrainingStudentdown?";
    String UPDATE_TRAINING_STUDENTUP="http://www.training-portal.example/api/mobile/UpdateTrainingStudentup?";
}
