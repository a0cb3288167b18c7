/*
 * Gathers a finished exam's result: an integer score, a pass flag, an attempt number, the Exam
 * settings, a UserExamDetail and five separate TypeQuestions lists, Type0 to Type4. Each part is
 * read and set through its own accessor, and none is derived from another.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

/**
 * @function 已考试考试结果
 */
public class ExamResultBean implements Serializable {


    /**
     * Score is an int here, unlike the double in ExamResultInfo, so a fractional result would not
     * fit; PassFlag is stored as given and is not compared with the Exam's PassingScore.
     */
    private int Score;
    private boolean PassFlag;
    private int LattemptNumber;
    /**
     * The field named Exam shares its type's name; where Exam is used as a type, such as in
     * getExam's return type, Java still resolves it to the class.
     */
    private Exam Exam;
    private UserExamDetail UserExamDetail;
    /**
     * Each list is null until set, so a caller walking all five should check each one; their
     * getters return the stored list, not a copy.
     */
    private List<TypeQuestions> Type0Questions;
    private List<TypeQuestions> Type1Questions;
    private List<TypeQuestions> Type2Questions;
    private List<TypeQuestions> Type3Questions;
    private List<TypeQuestions> Type4Questions;

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }

    public int getLattemptNumber() {
        return LattemptNumber;
    }

    public void setLattemptNumber(int lattemptNumber) {
        LattemptNumber = lattemptNumber;
    }

    public Exam getExam() {
        return Exam;
    }

    public void setExam(Exam exam) {
        Exam = exam;
    }

    public UserExamDetail getUserExamDetail() {
        return UserExamDetail;
    }

    public void setUserExamDetail(UserExamDetail userExamDetail) {
        UserExamDetail = userExamDetail;
    }

    public List<TypeQuestions> getType0Questions() {
        return Type0Questions;
    }

    public void setType0Questions(List<TypeQuestions> type0Questions) {
        Type0Questions = type0Questions;
    }

    public List<TypeQuestions> getType1Questions() {
        return Type1Questions;
    }

    public void setType1Questions(List<TypeQuestions> type1Questions) {
        Type1Questions = type1Questions;
    }

    public List<TypeQuestions> getType2Questions() {
        return Type2Questions;
    }

    public void setType2Questions(List<TypeQuestions> type2Questions) {
        Type2Questions = type2Questions;
    }

    public List<TypeQuestions> getType3Questions() {
        return Type3Questions;
    }

    public void setType3Questions(List<TypeQuestions> type3Questions) {
        Type3Questions = type3Questions;
    }

    public List<TypeQuestions> getType4Questions() {
        return Type4Questions;
    }

    public void setType4Questions(List<TypeQuestions> type4Questions) {
        Type4Questions = type4Questions;
    }
}
