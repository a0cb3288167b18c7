/*
 * Holds the settings of one exam as a flat record: identity and naming, creation and modification
 * stamps, time and tries limits, start and end times, several boolean flags, course and type
 * links, scores, grading text and a list of integer portal ids. Every field has a getter and a
 * setter that read or write it directly, with no checks and no derived values, and the class is
 * Serializable so it can be written out inside ExamResultBean.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

public class Exam implements Serializable {


    /**
     * Id and the other int ids read 0 until set, so 0 cannot be told apart from a missing value.
     */
    private int Id;
    private String Name;
    private int ExamTypeId;
    /**
     * Dates and times, including StartTime and EndTime, are kept as raw strings; nothing here
     * parses or compares them, so any check that start comes before end has to parse them first.
     */
    private String CreatedDate;
    private String ModifiedDate;
    private String Creator;
    private String Description;
    /**
     * TimeLimit and TriesLimit are strings as well, so a numeric limit has to be parsed before use
     * and may be null when unset.
     */
    private String TimeLimit;
    private String TriesLimit;
    private String StartTime;
    private String EndTime;
    /**
     * Each of these boolean flags reads false until set.
     */
    private boolean ShowFlag;
    private boolean PublishFlag;
    private boolean PrivateFlag;
    /**
     * CreditHour is text, so a fractional value such as 1.5 is kept exactly as written.
     */
    private String CreditHour;
    private boolean RandomFlag;
    private boolean ViewFlag;
    private int CourseId;
    /**
     * TotalScore and PassingScore are ints that default to 0; nothing keeps PassingScore at or
     * below TotalScore, e.g. 100 and 60 are stored exactly as set.
     */
    private int TotalScore;
    private int PassingScore;
    private int TypeId;
    private String TypeName;
    private String CourseName;
    private String Attachment;
    private boolean CheckFlag;
    private String ExamTypeName;
    /**
     * GradeId is a String even though the other ids are ints.
     */
    private String GradeId;
    private String GradeMessage;
    private List<Integer> PortalId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getExamTypeId() {
        return ExamTypeId;
    }

    public void setExamTypeId(int examTypeId) {
        ExamTypeId = examTypeId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getTriesLimit() {
        return TriesLimit;
    }

    public void setTriesLimit(String triesLimit) {
        TriesLimit = triesLimit;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean isShowFlag() {
        return ShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        ShowFlag = showFlag;
    }

    public boolean isPublishFlag() {
        return PublishFlag;
    }

    public void setPublishFlag(boolean publishFlag) {
        PublishFlag = publishFlag;
    }

    public boolean isPrivateFlag() {
        return PrivateFlag;
    }

    public void setPrivateFlag(boolean privateFlag) {
        PrivateFlag = privateFlag;
    }

    public String getCreditHour() {
        return CreditHour;
    }

    public void setCreditHour(String creditHour) {
        CreditHour = creditHour;
    }

    public boolean isRandomFlag() {
        return RandomFlag;
    }

    public void setRandomFlag(boolean randomFlag) {
        RandomFlag = randomFlag;
    }

    public boolean isViewFlag() {
        return ViewFlag;
    }

    public void setViewFlag(boolean viewFlag) {
        ViewFlag = viewFlag;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public int getPassingScore() {
        return PassingScore;
    }

    public void setPassingScore(int passingScore) {
        PassingScore = passingScore;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public boolean isCheckFlag() {
        return CheckFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        CheckFlag = checkFlag;
    }

    /**
     * Returns the stored list, not a copy, so changes made by the caller show up in this exam; it
     * is null until set.
     */
    public List<Integer> getPortalId() {
        return PortalId;
    }

    public void setPortalId(List<Integer> portalId) {
        PortalId = portalId;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        ExamTypeName = examTypeName;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeMessage() {
        return GradeMessage;
    }

    public void setGradeMessage(String gradeMessage) {
        GradeMessage = gradeMessage;
    }
}
