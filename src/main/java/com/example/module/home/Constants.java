/*
 * Home-module constants, implicitly public static final because they are declared in an interface,
 * so any class implementing Constants can use them unqualified. The first group holds request URLs
 * for the home screen's server calls. Those ending in "?" expect a query string appended, those
 * ending in "?id=" expect an item id appended, and the rest are used as they stand. The remaining
 * groups are short string codes naming link kinds, course kinds, a banner kind and content
 * columns.
 */
package com.example.module.home;

/**
 * 首页常量
 */
public interface Constants {
    /**
     * 获取课程信息列表数据
     */
    String GET_COURSE_INFO_LIST = "http://www.training-portal.example/api/mobile/GetCourseInfoList";

    /**
     * 获取信息 列表
     */
    String GET_ARTICLE_LIST = "http://www.training-portal.example/api/mobile/GetArticleInfoList?";
    /**
     * 评论列表
     */
    String DISCUSS_LIST = "http://www.training-portal.example/api/mobile/DiscussList?";
    /**
     * 添加 评论
     */
    String ADD_DISCUSS = "http://www.training-portal.example/api/mobile/AddDiscuss?";
    /**
     * 信息内容
     */
    String GET_ARTICLEDETAIL = "http://www.training-portal.example/api//mobile/GetArticleDetail?id=";
    /**
     * 获取公告列表
     */
    String GET_NOTICE_LIST = "http://www.training-portal.example/api/mobile/GetNoticeInfoList?";
    /**
     * 公告详情
     */
    String Get_NoticeInfoContent = "http://www.training-portal.example/api/mobile/GetNoticeInfoContent?id=";

    /**
     * 获取首页 栏目分类
     */
    String GET_HOME_CHANNEL_LIST = "http://www.training-portal.example/api/mobile/GetHomeChannelInfoList?";
    /**
     * 跳转链接接口
     */
    String GET_LINK = "http://www.training-portal.example/api/mobile/ArticleList";

    /**
     * 获取消息中心
     */
    String GET_MESSAGE_CENTER = "http://www.training-portal.example/api/mobile/GetMessageCenter?";
    /**
     * 历史记录接口
     */
    String GET_HISTORY_COURSE = "http://www.training-portal.example/api/mobile/GetHistoryCourse?";


    /**
     * 政策法规
     */
    String POLICIES_REGULATIONS = "zcfg";


    /**
     * 链接类型
     */
    /**
     * 课程
     */
    String Link_Course = "Course";
    /**
     * 课程列表
     */
    String Link_CourseList = "CourseList";
    /**
     * 文章
     */
    String Link_Article = "Article";
    /**
     * 文章列表
     */
    String Link_ArticleList = "ArticleList";
    /**
     * 考试
     */
    String Link_Exam = "Exam";
    /**
     * 考试列表
     */
    String Link_ExamList = "ExamList";
    /**
     * 专题
     */
    String Link_Topic = "Topic";
    /**
     * 专题列表
     */
    String Link_TopicList = "TopicList";
    /**
     * 图书
     */
    String Link_Book = "Book";
    /**
     * 图书列表
     */
    String Link_BookList = "BookList";
    /**
     * 会议
     */
    String Link_Common = "Common";

    /**
     * 课程类型-课程
     */
    String COURSETYPE_JYAICC = "JYAicc";
    /**
     * H5课程
     */
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    /**
     * 上传课程 直接上传mp4
     */
    String COURSETYPE_MP4 = "Mp4";
    /**
     * 上传课程 _已上传课程
     */
    String COURSETYPE_JYSCORM = "JYScorm";
    /**
     * 原生界面的富文本课程
     */
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    /**
     * 其他多媒体
     */
    String COURSETYPE_OFFICE = "Office";
    /**
     * VR
     */
    String COURSETYPE_VR = "VR";
    /**
     * 语音文件
     */
    String COURSETYPE_MP3 = "Mp3";

    /**
     * 课程类型 -h5课程
     */
    String COURSETYPE_H5 = "H5";

    /**
     * 首页轮播图 类型
     */
    String BANNER_TYPE_VIDEO = "bannerVideo";

    /**
     * 科学人文
     */
    String SCIENCE_HUMANITIES = "kxrw";
    /**
     * 业务知识
     */
    String BUSINESS_KNOWLEDGE = "ywzs";
    /**
     * A column code in the same lowercase short form as POLICIES_REGULATIONS, SCIENCE_HUMANITIES
     * and BUSINESS_KNOWLEDGE; it carries no doc comment, so its meaning rests on the code that
     * reads it.
     */
    String POLICIES_ZZLL = "zzll";

}
