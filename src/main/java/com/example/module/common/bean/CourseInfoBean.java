/*
 * Holds one course record as a serializable set of mostly String properties, each read and written
 * through a plain getter and setter with no checks or conversion. Numeric-looking values such as
 * scores, credits, counts, size and duration stay as text, so callers parse them and must handle
 * null. NodeList carries NodeBean children, and a group of channel and courseware fields lets the
 * same bean also describe a course's sub-materials.
 */
package com.example.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to load with
 * InvalidClassException.
 */
public class CourseInfoBean implements Serializable {

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Fields with no access modifier, like this one, are package-private: other classes in this
     * package can read or write them directly and bypass the setters.
     */
    String Type;
    String ActiveDate;

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    String RequiredFlag;
    private String Remainder;

    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    /**
     * AvgScore, ExamId, CommentCredit and ParentCourseId are all text; ExamId here is a String
     * while ExamInfoBean stores its ExamId as an int, so linking the two needs Integer.parseInt,
     * which throws NumberFormatException for null or non-numeric text.
     */
    String AvgScore;
    String ExamId;
    String CommentCredit;
    String ParentCourseId;

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Primitive, so it starts as false and can never be null; every other flag in this class, such
     * as RequiredFlag and SelectFlag, is held as a String instead.
     */
    private boolean choosed;


    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        RequiredFlag = requiredFlag;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getCommentCredit() {
        return CommentCredit;
    }

    public void setCommentCredit(String commentCredit) {
        CommentCredit = commentCredit;
    }

    /**
     * 是否必学选学
     */
    String SelectFlag;

    /**
     * 用户学习人数
     */
    String UserCount;

    /**
     * 栏目名称
     */
    String ChannelName;

    /**
     * 课程大小
     */
    String CourseSize;

    /**
     * Stored as text like the other numeric values; sum or compare it only after parsing, and
     * treat null as not set.
     */
    String Credit;

    public String getSelectFlag() {
        return SelectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        SelectFlag = selectFlag;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    /**
     * The fields from here through ExamString all start as null and nothing in this class fills
     * defaults, so each getter returns null until its setter runs.
     */
    String CreateDate;
    String CourseName;
    String CourseId;
    String CourseType;
    String EndTime;
    String BrowseScore;
    String LastLocation;
    String LastNodeId;
    String TeacherName;
    String Description;
    String Duration;
    String DownloadUrl;
    String DownloadUrlLow;
    String OnlineUrl;
    String ExamString;

    private String extensionName;


    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }



    /**
     * Kept by reference: setNodeList stores the caller's list and getNodeList hands that same list
     * back, so edits made through either side are seen by both. When an instance is serialized,
     * the list and every NodeBean in it must be serializable, or writing throws
     * NotSerializableException.
     */
    private List<NodeBean> NodeList;

    /**
     * Index is a String, so ordering by it compares text: "10" sorts before "9" unless the values
     * are parsed to numbers first.
     */
    String Index;

    public List<NodeBean> getNodeList() {
        return NodeList;
    }

    public void setNodeList(List<NodeBean> nodeList) {
        NodeList = nodeList;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(String browseScore) {
        BrowseScore = browseScore;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeId() {
        return LastNodeId;
    }

    public void setLastNodeId(String lastNodeId) {
        LastNodeId = lastNodeId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getDownloadUrlLow() {
        return DownloadUrlLow;
    }

    public void setDownloadUrlLow(String downloadUrlLow) {
        DownloadUrlLow = downloadUrlLow;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        OnlineUrl = onlineUrl;
    }

    public String getExamString() {
        return ExamString;
    }

    public void setExamString(String examString) {
        ExamString = examString;
    }

    public String getParentCourseId() {
        return ParentCourseId;
    }

    public void setParentCourseId(String parentCourseId) {
        ParentCourseId = parentCourseId;
    }


    /**
     * 课程 子资料 字段
     */
    String ChannelId;
    String CourseImg;
    String CoursewaveId;
    String CoursewaveName;

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    public String getCoursewaveId() {
        return CoursewaveId;
    }

    public void setCoursewaveId(String coursewaveId) {
        CoursewaveId = coursewaveId;
    }

    public String getCoursewaveName() {
        return CoursewaveName;
    }

    public void setCoursewaveName(String coursewaveName) {
        CoursewaveName = coursewaveName;
    }

}
