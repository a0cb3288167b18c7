/*
 * Holds the shared string constants of the course module: service endpoints for course, channel
 * and article lists, plus the parameter values for completion filters, sort fields and course play
 * types.
 */
package com.example.module.courses;

public interface Constants {

    /**
     * Full request addresses; most sit under the mobile API path, while UpdateUserCourse and
     * GET_CHANNELINFO_LIST do not.
     */
    String GET_COURSE_LIST="http://www.training.example/api/mobile/GetCourseInfoList";
    String GET_COURSE_WAVE="http://www.training.example/api/mobile/GetCourseWaveList";
    String GET_CHANNEL_INFO_LIST="http://www.training.example/api/mobile/GetChannelInfoList";
    String GET_CHANNEL_GROUP_INFO_LIST="http://www.training.example/api/mobile/GetCourseGroupInfoList";
    String GET_COURSE_DETAIL="http://www.training.example/api/mobile/GetCourseDetail";
    String UpdateUserCourse="http://www.training.example/api/UpdateUserCourse";
    String GET_COURSE_TYPE="http://www.training.example/api/mobile/GetCoursePlayType";
    String GET_ARTICLE_LIST="http://www.training.example/api/mobile/getArticleInfoList";
    String GET_CHANNELINFO_LIST="http://www.training.example/api/getChannelInfoList";
    //课程 全部 完成 未完成
    String COURSE_ALL="2";
    String COURSE_FINISH="1";
    String COURSE_UNFINISH="0";
    //课程 排序方式 最新  最热 最好
    String COURSE_NEWEST="CreateDate";
    String COURSE_HOTTEST="ClickCount";
    String COURSE_BEST="CommentScore";

    //课程类型
    String COURSETYPE_MP4      ="Mp4";
    String COURSETYPE_VR       ="VR";
    String COURSETYPE_JYSCORM  ="JYScorm";
    String COURSETYPE_JYAICC   ="JYAicc";
    String COURSETYPE_MP3      ="Mp3";
    String COURSETYPE_H5       ="H5";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_OFFICE   ="Office";
    String BAOMING_COURSE = "338";
}
