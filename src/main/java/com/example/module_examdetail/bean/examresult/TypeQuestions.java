/*
 * Pairs one Question with a user's answer to it and the marking data around that answer: an online
 * scoring flag, a teacher comment, a score and four answer counts, all reached through plain
 * accessors.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

public class TypeQuestions implements Serializable {

    private Question Question;

    /**
     * Returns the stored Question reference, which is null until setQuestion runs.
     */
    public Question getQuestion() {
        return Question;
    }

    public void setQuestion(Question question) {
        Question = question;
    }

    /**
     * 答案
     */
    private String UserAnswer;
    /**
     * These fields are declared after the Question accessors; field order in Java has no effect on
     * the getters above.
     */
    private boolean OnlineScoringFlag;
    private String TeacherComment;
    /**
     * UserScore and the four Ans counts are Strings, so arithmetic on them, such as summing the
     * counts, needs parsing and a null check first.
     */
    private String UserScore;
    private String Ans1stCount;
    private String Ans2ndCount;
    private String Ans3rdCount;
    private String Ans4thCount;


    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    /**
     * A boolean, so it reads false until set.
     */
    public boolean isOnlineScoringFlag() {
        return OnlineScoringFlag;
    }

    public void setOnlineScoringFlag(boolean onlineScoringFlag) {
        OnlineScoringFlag = onlineScoringFlag;
    }

    public String getTeacherComment() {
        return TeacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        TeacherComment = teacherComment;
    }

    public String getUserScore() {
        return UserScore;
    }

    public void setUserScore(String userScore) {
        UserScore = userScore;
    }

    public String getAns1stCount() {
        return Ans1stCount;
    }

    public void setAns1stCount(String ans1stCount) {
        Ans1stCount = ans1stCount;
    }

    public String getAns2ndCount() {
        return Ans2ndCount;
    }

    public void setAns2ndCount(String ans2ndCount) {
        Ans2ndCount = ans2ndCount;
    }

    public String getAns3rdCount() {
        return Ans3rdCount;
    }

    public void setAns3rdCount(String ans3rdCount) {
        Ans3rdCount = ans3rdCount;
    }

    public String getAns4thCount() {
        return Ans4thCount;
    }

    public void setAns4thCount(String ans4thCount) {
        Ans4thCount = ans4thCount;
    }
}
