/*
 * Holds shared string constants for the exam module: two exam type values, and the endpoint
 * addresses for exam entry, exam lists, timed exams, practice papers, and training class exams and
 * assessments. Every endpoint ends with '?', ready for a query string to be appended.
 */
package com.example.module.exam;

public interface Constants {
    String EXAM_TYPE_FORMAL = "formal";
    String EXAM_TYPE_PRACTICE = "practice";

    //获取考试入口接口
    String GET_EXAM_TYPE = "http://www.training-portal.example/api/mobile/GetExamType?";
    //获取考试列表接口
    String GET_EXAM_LIST = "http://www.training-portal.example/api/mobile/GetExamList?";
    //获取我的限时考试列表
    String GET_MY_EXAM_LIST = "http://www.training-portal.example/api/mobile/GetMyExamList?";
    // 获取常规练习试卷列表
    String GET_EXAM_PRACTICE_LIST = "http://www.training-portal.example/api/mobile/GetExamPracticeList?";
    //    培训/公训---考试列表
    String GET_CLASS_EXAM_LIST = "http://www.training-portal.example/api/mobile/GetClassExamList?";
    //    培训/公训---评教列表
    String GET_CLASS_ASSESS_LIST = "http://www.training-portal.example/api/mobile/GetClassAssessList?";
}
