/*
 * Shared constants for the "me" module: help-page links, request addresses for profile,
 * certificate, ranking, questionnaire, feedback and ideo operations, course-type tags and status
 * codes. As interface fields they are implicitly public static final. Some addresses end with "?"
 * and others do not, so a caller must know which form it is joining parameters onto.
 */
package com.example.module.me;

public interface Constants {


    /**
     * Guide and Question point at the same help page and differ only in the article id.
     */
    String Guide = "https://help.example/article/padarticle.aspx?id=90";
    String Question = "https://help.example/article/padarticle.aspx?id=82";



    /**
     * 获取个人证书接口
     */
    String GET_USER_COURSE_INFO_LIST = "http://portal.example/api/mobile/GetUserCourseInfoList";
    /**
     * 修改个人资料接口
     */
    String UPDATE_USER_INFO = "http://portal.example/api/mobile/UpdateUserInfo";
    /**
     * 获取排名接口
     */
    String GET_RANK_INFO_LIST = "http://portal.example/api/mobile/GetRankInfoList";
    /**
     * 获取个人资料接口
     */
    String GET_USER_INFO = "http://portal.example/api/mobile/GetUserInfo";

    /**
     * 上传附件
     */
    String UPLOAD_ATTACHMENT = "http://portal.example/upload/api/appmfile/ToLead";
    /**
     * 修改手机号接口
     */
    String UpdateMobile = "http://portal.example/api/mobile/UpdateMobile?";


    /**
     * 设置用户邮箱接口
     */
    String SET_USER_EMAIL = "http://portal.example/api/mobile/SetUserEmail";


    /**
     * 获取问卷列表接口
     */
    String GET_QUESTION_NAIRES = "http://portal.example/api/mobile/GetQuestionNaires?";

    /**
     * 获取问题列表接口
     */
    String GetQuestionNaireQuestions = "http://portal.example/api/mobile/GetQuestionNaireQuestions?";

    /**
     * 提交问卷答案接口
     */
    String InsertQuestionNaireResults = "http://portal.example/api/mobile/InsertQuestionNaireResults?";

    /**
     * 设置用户密码接口
     */
    String SET_USER_PASSWORD = "http://portal.example/api/mobile/SetUserPassword";

    /**
     * 设置用户头像
     */
    String SET_USER_PHOTO = "http://portal.example/api/mobile/SetUserPhoto";

    /**
     * Course-type tags are case-sensitive strings; for example, "Mp4" will not equal "MP4" under
     * equals().
     */
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_VR = "VR";
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_OFFICE = "Office";
    /**
     * 个人资料acatar
     */
    String AVATAR_HEAD = "http://portal.example/Content/Upload/Image/User/";


    /**
     * 注销用户
     */
    String LOGIN_OUT = "http://portal.example/api/LoginOut?";
    /**
     * 更新个人信息
     */
    String UpdateUserInfo = "http://portal.example/api/mobile/UpdateUserInfo?";
    /**
     * 获取党派列表
     */
    String GetGroupList = "http://portal.example/api/mobile/GetGroupList?";
    /**
     * 获取职级
     */
    String GetGradeList = "http://portal.example/api/mobile/GetGradeList?";
    /**
     * 获取学位
     */
    String GetDegreeList = "http://portal.example/api/mobile/GetDegreeList?";
    /**
     * 发送信息，获取验证码
     */
    String SendMsg = "http://portal.example/api/mobile/SendMsg?";
    /**
     * 意见反馈发送信息
     */
    String AddMessage = "http://portal.example/api//mobile/AddMessage?";
    /**
     * 获取反馈类别
     */
    String CommentType = "http://portal.example/api//mobile/CommentType?";

    /**
     * Create, delete, edit, list and detail requests for ideo entries share one path prefix.
     */
    String ADD_MY_IDEO = "http://portal.example/api/AppIdeo/IdeoCreate";
    String DEL_MY_IDEO = "http://portal.example/api/AppIdeo/IdeoDelete";
    String EDIT_MY_IDEO = "http://portal.example/api/AppIdeo/IdeoEdit";
    String GET_MY_IDEO_LIST = "http://portal.example/api/AppIdeo/MyIdeoPageList";
    String GET_MY_IDEO_DETAIL = "http://portal.example/api/AppIdeo/IdeoDetail";
    /**
     * 选课大数据
     */
    String STATUS_STUDENT = "1";
    /**
     * Status codes are strings "1" to "3", so they must be compared as strings, not numbers.
     */
    String STATUS_COURSE = "2";
    String STATUS_GROUP = "3";

}
