/*
 * Holds shared constants for the video module: course API URLs, courseware type names and the
 * download folder path. Each URL is built by joining DEFAULTPREFIXNORMAL with a path, so changing
 * the prefix moves every endpoint at once. The joined URLs are compile-time constants.
 * downrootPath calls into Environment, so it is computed once, when the interface is first
 * initialized.
 */
package com.example.module_video;

import android.os.Environment;

public interface Constants {

    //默认域名
    String DEFAULTPREFIXNORMAL = "http://www.learning-portal.example/";

    /********************************
     *********课程模块接口*****************
     ********************************/
    String SYNCUSERSTUDYDATA = DEFAULTPREFIXNORMAL + "api/mobile/SyncUserStudyData";//同步课程数据
    /**
     * URLs ending in "?" expect a query string to be added by the caller. The others have no query
     * marker.
     */
    String GET_COURSEINFO_LIST = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseInfoList?";
    String GET_COURSEDETAIL = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseDetail?";
    String INTELLIGENCE = DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourse?";
    String DEL_COURSE_COMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";
    String ADDCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/AddCourseComment";
    String CheckLoginStatus = DEFAULTPREFIXNORMAL + "api/mobile/CheckLoginStatus?";
    String DELCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";
    String GETCOURSECOMMENTLIST=DEFAULTPREFIXNORMAL+"api/mobile/getCourseCommentList";
    String UPLOADCOURSEPROCESS=DEFAULTPREFIXNORMAL+"api/appplay/UploadCourseProcess";
    String UPLOADTIMENODE=DEFAULTPREFIXNORMAL+"api/mobile/UploadTimeNode";
    String GET_USER_SKILL=DEFAULTPREFIXNORMAL+"api/appguid/GetUserSkill?";
    String RECOMMEND_COURSE_GROUP=DEFAULTPREFIXNORMAL+"api/appguid/RecommendCourseGroup?";
    String SERIES_COURSE_CHANNEL=DEFAULTPREFIXNORMAL+"api//appcourseinfo/GetSeriesCourseChannelList";

    //课程类型
    String COURSETYPE_H5 = "H5";//h5课件类型
    String COURSETYPE_VR = "VR";
    String COURSETYPE_OFFICE = "Office";//Office课件类型
    String COURSETYPE_MP4 = "Mp4";//Mp4课件类型
    String COURSETYPE_MP3 = "Mp3";//Mp3课件类型
    String COURSETYPE_JYSCORM = "JYScorm";//JYScorm课件类型
    /**
     * NativeRichCourse and H5RichCourse are two different type values that share one description.
     * Code that tells rich courses apart has to compare the exact strings.
     */
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";//富文本课件类型;
    String COURSETYPE_RICH_COURSE = "H5RichCourse";//富文本课件类型;
    String COURSETYPE_JYAICC = "JYAicc";
    //课程文件存储跟路径
    String downrootPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/hngb_video/";
}
