/*
 * Holds the endpoint URLs the exam module calls; each ends in a question mark so query parameters
 * can be appended directly.
 */
package com.example.module_examdetail;

public interface Constants {

    String GET_ASSESS_MENT = "http://www.exam-portal.example/api/mobile/GetAssessMent?";

    String GET_EXAM = "http://www.exam-portal.example/api/mobile/GetExam?";

    String GET_EXAM_USER_RANK = "http://www.exam-portal.example/api/mobile/GetExamRank?";

    String INSERT_TRAIN_ASSESS_RESULT = "http://www.exam-portal.example/api/mobile/InsertTrainAccessQuestionResults?";

    String UPDATE_USER_EXAM = "http://www.exam-portal.example/api/mobile/UpdateUserExam?";

    /**
     * Unlike the others, this endpoint is under the appplay path.
     */
    String UPLOAD_COURSE_PROCESS = "http://www.exam-portal.example/api/appplay/UploadCourseProcess?";
}
