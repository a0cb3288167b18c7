/*
 * Holds shared string constants for the module: signing parameters in a nested class, course-type
 * codes, course category names, and the addresses of two web endpoints, one for uploading homework
 * attachments and one for fetching the notice contact list.
 */
package com.example.module.common;

public interface Constants {

    /**
     * These fields are static but not final, so any code can reassign them at runtime, and every
     * later reader of the class sees the new value.
     */
    public static class SignInfo{
        public static String appid="YOUR_APP_ID";
        public static String version="20190617";
        public static String privateKey="YOUR_PRIVATE_KEY";
    }

    /**
     * Fields declared in an interface are implicitly public, static and final, so the explicit
     * modifiers here and below change nothing.
     */
    public static final String COURSETYPE_SCORM = "Scorm";
    public static final String COURSETYPE_MP3 = "Mp3";
    public static final String COURSETYPE_MP4 = "Mp4";
    public static final String COURSETYPE_JYSCORM = "JYScorm";
    public static final String COURSETYPE_JYAICC = "JYAicc";
    public static final String COURSETYPE_H5 = "H5";
    public static final String COURSETYPE_RICH_COURSE = "H5RichCourse";//Web富课件
    public static final String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";//Native富课件
    public static final String COURSETYPE_VR = "VR";//VR课件
    public static final String COURSETYPE_OFFICE = "Office";

    /**
     * A second set of course names, kept separate from the COURSETYPE codes above; the two sets
     * use different strings for related kinds.
     */
    public static final String H5Course = "H5Course";
    public static final String VRCourse = "VRCourse";
    public static final String RichCourse = "RichCourse";
    public static final String AudioCourse = "AudioCourse";//音频课程
    public static final String ThreeScreenCourse = "ThreeScreenCourse";//三屏课程
    public static final String MicroCourse = "MicroCourse";//微课
    public static final String SingleCourse = "SingleCourse";
    public static final String OfficeCourse = "OfficeCourse";

    //上传作业接口
    public static final  String UPLOAD_ATTACHMENT="http://www.training-portal.example/upload/api/admin/Common/ToHomework";

    //获取通知联系人接口
    public static final String GET_NOTICE_CONTACT_LIST="http://www.training-portal.example/api/AppMeet/UserList";
}
