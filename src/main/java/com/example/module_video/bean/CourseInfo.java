/*
 * Holds one course as a large set of mutable fields plus two nested groups. Config holds credit
 * values, media URL lists, document URLs and an exam with questions and answer items. More holds
 * progress flags, earned credits, playback positions and exam and PDF counters. Apart from the two
 * toString methods, every method is a plain getter or setter with no validation or conversion, so
 * numbers such as Credit, Duration or UserCount stay strings in whatever form they were given. The
 * class and all of its nested classes implement Serializable, and each nested class is an inner
 * (non-static) class bound to an enclosing instance.
 */
package com.example.module_video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance writes every reachable field. That includes NodeList and
 * OnlineUrls, so their element types must also be serializable for it to succeed.
 */
public class CourseInfo implements Serializable {

    /**
     * Config and More are public and also have accessors, so callers can read or replace them
     * directly. Both stay null until something assigns them.
     */
    public ConfigBean Config;
    public MoreBean More;

    /**
     * Fields with no access modifier are package-private, so classes in the same package can
     * change them without the setters. Every one is a String that starts as null, so a reader must
     * parse numeric values such as Credit or BrowseScore and handle null.
     */
    String BrowseScore;
    String Index;
    String CourseId;
    String CourseName;
    String CourseType;
    String Credit;
    String CreateDate;
    String EndTime;
    String LastLocation;
    String LastNodeId;
    String TeacherName;
    String Description;
    String Duration;
    String DownloadUrl;
    String DownloadUrlLow;
    String OnlineUrl;
    String ExamString;
    String ChannelId;
    String CourseImg;
    String JsonDataUrl;
    String CourseBrowseScore;
    String ExamId;
    String CommentCredit;
    String Type;
    String RequiredFlag;
    String EnvironmentUrl;



    public String getEnvironmentUrl() {
        return EnvironmentUrl;
    }

    public void setEnvironmentUrl(String environmentUrl) {
        EnvironmentUrl = environmentUrl;
    }

    /**
     * The getter returns the stored list itself, not a copy, so adding to or removing from it
     * changes this object. The field is null until setOnlineUrls is called.
     */
    private List<OnlineUrlBean> OnlineUrls;

    public List<OnlineUrlBean> getOnlineUrls() {
        return OnlineUrls;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public ConfigBean getConfig() {
        return Config;
    }

    public void setConfig(ConfigBean config) {
        Config = config;
    }

    public void setOnlineUrls(List<OnlineUrlBean> onlineUrls) {
        OnlineUrls = onlineUrls;
    }

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    /**
     * ActiveDate is declared below its accessors, which Java allows for fields. It does not appear
     * in toString.
     */
    String ActiveDate;



    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    /**
     * Remainder is private, unlike most String fields here, so code outside this class reaches it
     * only through the getter and setter.
     */
    private String Remainder;

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    String AvgScore;


    /**
     * choosed is a primitive boolean, so it defaults to false rather than null and is printed bare
     * at the end of toString.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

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

    /**
     * This CommentCredit is a String, while ConfigBean and MoreBean each hold their own double
     * named CommentCredit. The three are separate fields, and no method copies a value from one to
     * another.
     */
    public String getCommentCredit() {
        return CommentCredit;
    }

    public void setCommentCredit(String commentCredit) {
        CommentCredit = commentCredit;
    }

    /**
     * SelectFlag and RequiredFlag are free-form Strings, not booleans, so any comparison against
     * them must match the exact text stored.
     */
    String SelectFlag;

    public String getSelectFlag() {
        return SelectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        SelectFlag = selectFlag;
    }

    String UserCount;

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    String ChannelName;

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    String CourseSize;

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    private String extensionName;

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    /**
     * NodeList starts as null, and its getter hands back the same list reference. toString prints
     * it through List.toString, which calls toString on each element.
     */
    private List<NodeBean> NodeList;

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


    /**
     * ClickCount is declared further down, after these accessors, and is one of the fields that
     * toString leaves out.
     */
    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }


    String ClickCount;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * BrowseScore and CourseBrowseScore are two independent fields. Setting one leaves the other
     * unchanged, and only BrowseScore appears in toString.
     */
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

    /**
     * DownloadUrl and DownloadUrlLow are stored separately. Nothing here derives one from the
     * other or picks between them.
     */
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

    public String getJsonDataUrl() {
        return JsonDataUrl;
    }

    public void setJsonDataUrl(String jsonDataUrl) {
        JsonDataUrl = jsonDataUrl;
    }


    public MoreBean getMore() {
        return More;
    }

    public void setMore(MoreBean more) {
        More = more;
    }

    public String getCourseBrowseScore() {
        return CourseBrowseScore;
    }

    public void setCourseBrowseScore(String courseBrowseScore) {
        CourseBrowseScore = courseBrowseScore;
    }

    /**
     * Because ConfigBean is an inner class, an instance needs an enclosing CourseInfo, created as
     * courseInfo.new ConfigBean(), and it holds a reference to that course. Serializing a
     * ConfigBean therefore also serializes the CourseInfo it belongs to.
     */
    public class ConfigBean implements Serializable {

        public String getBackgroundApp() {
            return BackgroundApp;
        }

        public void setBackgroundApp(String backgroundApp) {
            BackgroundApp = backgroundApp;
        }

        private String BackgroundApp;


        private String CourseDescriptionUrl;
        private String CourseDocUrl;
        private String PPTSize;
        /**
         * The credit fields are primitive doubles that default to 0.0. TotalCredit is stored on
         * its own, and no method here sums the per-medium credits into it. For example, setting
         * VideoCredit to 2.0 and ExamCredit to 1.0 leaves TotalCredit at 0.0 until setTotalCredit
         * is called.
         */
        private double VideoCredit;
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private double CommentCredit;
        private double TotalCredit;
        /**
         * Exam is null until setExam is called, so callers must check it before reading questions.
         */
        private ExamBean Exam;
        public String getCourseDescriptionUrl() {
            return CourseDescriptionUrl;
        }

        /**
         * The argument is stored in CourseDescriptionUrl, and getCourseDescriptionUrl returns it
         * unchanged.
         */
        public void setCourseDescriptionUrl(String courseDescription) {
            CourseDescriptionUrl = courseDescription;
        }

        public String getCourseDocUrl() {
            return CourseDocUrl;
        }

        public void setCourseDocUrl(String courseDoc) {
            CourseDocUrl = courseDoc;
        }

        public ExamBean getExam() {
            return Exam;
        }

        public void setExam(ExamBean exam) {
            Exam = exam;
        }

        /**
         * PPTSize is a String kept apart from the PPT list, and it is not computed from that list.
         * A PPT list with three entries does not make PPTSize "3".
         */
        public String getPPTSize() {
            return PPTSize;
        }

        public void setPPTSize(String PPTSize) {
            this.PPTSize = PPTSize;
        }

        public double getVideoCredit() {
            return VideoCredit;
        }

        public void setVideoCredit(double VideoCredit) {
            this.VideoCredit = VideoCredit;
        }

        public double getArticleCredit() {
            return ArticleCredit;
        }

        public void setArticleCredit(double ArticleCredit) {
            this.ArticleCredit = ArticleCredit;
        }

        public double getExamCredit() {
            return ExamCredit;
        }

        public void setExamCredit(double ExamCredit) {
            this.ExamCredit = ExamCredit;
        }

        public double getAudioCredit() {
            return AudioCredit;
        }

        public void setAudioCredit(double AudioCredit) {
            this.AudioCredit = AudioCredit;
        }

        public double getPPTCredit() {
            return PPTCredit;
        }

        public void setPPTCredit(double PPTCredit) {
            this.PPTCredit = PPTCredit;
        }

        public double getCommentCredit() {
            return CommentCredit;
        }

        public void setCommentCredit(double CommentCredit) {
            this.CommentCredit = CommentCredit;
        }

        public double getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(double TotalCredit) {
            this.TotalCredit = TotalCredit;
        }

        public List<VideoUrlsBean> getVideoUrls() {
            return VideoUrls;
        }

        public void setVideoUrls(List<VideoUrlsBean> VideoUrls) {
            this.VideoUrls = VideoUrls;
        }

        public List<AudioUrlsBean> getAudioUrls() {
            return AudioUrls;
        }

        public void setAudioUrls(List<AudioUrlsBean> AudioUrls) {
            this.AudioUrls = AudioUrls;
        }

        public List<String> getPPT() {
            return PPT;
        }

        public void setPPT(List<String> PPT) {
            this.PPT = PPT;
        }

        /**
         * These three lists are declared after their accessors and stay null until set. The
         * getters return the stored lists, not copies.
         */
        private List<VideoUrlsBean> VideoUrls;
        private List<AudioUrlsBean> AudioUrls;
        private List<String> PPT;


        /**
         * ExamBean is nested inside ConfigBean, which is itself inner to CourseInfo. Creating one
         * takes two steps: courseInfo.new ConfigBean(), then config.new ExamBean(). Each level
         * keeps a reference to the level above it.
         */
        public class ExamBean implements Serializable {

            private String ExamName;
            /**
             * Questions is null until set. Its order is whatever order the caller supplied,
             * because nothing here sorts or checks it.
             */
            private List<QuestionsBean> Questions;

            public String getExamName() {
                return ExamName;
            }

            public void setExamName(String ExamName) {
                this.ExamName = ExamName;
            }

            public List<QuestionsBean> getQuestions() {
                return Questions;
            }

            public void setQuestions(List<QuestionsBean> Questions) {
                this.Questions = Questions;
            }

            /**
             * ThemeType, ThemeScore and Answer are all Strings. No method in this class compares
             * Answer with the items in ItemInfo or turns ThemeScore into a number.
             */
            public class QuestionsBean implements Serializable {

                private String ThemeId;
                private String ThemeTitle;
                private String ThemeType;
                private String ThemeScore;
                private String Answer;
                private String Description;
                private String Analysis;
                /**
                 * ItemInfo holds the answer options for this question. It is null until
                 * setItemInfo is called.
                 */
                private List<ItemInfoBean> ItemInfo;


                public String getThemeId() {
                    return ThemeId;
                }

                public void setThemeId(String ThemeId) {
                    this.ThemeId = ThemeId;
                }

                public String getThemeTitle() {
                    return ThemeTitle;
                }

                public void setThemeTitle(String ThemeTitle) {
                    this.ThemeTitle = ThemeTitle;
                }

                public String getThemeType() {
                    return ThemeType;
                }

                public void setThemeType(String ThemeType) {
                    this.ThemeType = ThemeType;
                }

                public String getThemeScore() {
                    return ThemeScore;
                }

                public void setThemeScore(String ThemeScore) {
                    this.ThemeScore = ThemeScore;
                }

                public String getAnswer() {
                    return Answer;
                }

                public void setAnswer(String Answer) {
                    this.Answer = Answer;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String Description) {
                    this.Description = Description;
                }

                public String getAnalysis() {
                    return Analysis;
                }

                public void setAnalysis(String Analysis) {
                    this.Analysis = Analysis;
                }

                public List<ItemInfoBean> getItemInfo() {
                    return ItemInfo;
                }

                public void setItemInfo(List<ItemInfoBean> ItemInfo) {
                    this.ItemInfo = ItemInfo;
                }

                /**
                 * Three levels deep, an ItemInfoBean can only be created through an existing
                 * QuestionsBean instance, and serializing it carries along the whole chain above
                 * it.
                 */
                public class ItemInfoBean implements Serializable {

                    /**
                     * Sort is an int that defaults to 0. The ItemInfo list is not ordered by it
                     * here; it keeps the order it was given.
                     */
                    private int Sort;
                    private String Name;
                    private String ThemeItemFlag;
                    private String ThemeItemTitle;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public int getSort() {
                        return Sort;
                    }

                    public void setSort(int Sort) {
                        this.Sort = Sort;
                    }


                }
            }
        }

        /**
         * VideoUrlsBean and AudioUrlsBean have the same three fields but are separate types, so a
         * list declared for one cannot hold the other. Position is a double, so fractional seconds
         * such as 12.5 are kept.
         */
        public class VideoUrlsBean implements Serializable {

            /**
             * 视频播放记录
             */
            private int Index;//视频的第几个
            private String Url;//视频播放地址
            private double Position;//视频上次播放到多少秒

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }
        }

        /**
         * Entries of AudioUrls carry their own Index and Position, independent of the single
         * AudioPosition value kept in MoreBean.
         */
        public class AudioUrlsBean implements Serializable {
            /**
             * 音频播放记录
             */
            private int Index;
            private String Url;
            /**
             * Position defaults to 0.0 when it is never set, which is the same value that marks
             * the very start of the audio.
             */
            private double Position;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }
        }
    }

    /**
     * MoreBean is inner to CourseInfo, like ConfigBean, so an instance needs courseInfo.new
     * MoreBean() and is serialized along with that course. Its credit fields share names with
     * ConfigBean's but are separate storage. No method here compares them or sets a flag from a
     * credit value.
     */
    public class MoreBean implements Serializable {

        private boolean VideoFlag;//是否观看过视频
        private boolean ArticleFlag;//是否完成文章
        private boolean ExamFlag;//是否考试过
        private boolean AudioFlag;//是否听过音频
        private boolean PPTFlag;//是否完成PPT阅读
        private boolean CommentFlag;//是否评论课程
        /**
         * Every credit here is a primitive double that defaults to 0.0. TotalCredit is not
         * recalculated when a single credit changes.
         */
        private double VideoCredit;
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private double CommentCredit;
        private double TotalCredit;
        /**
         * VideoPosition and AudioPosition are single values for the whole course. The per-entry
         * Position values in ConfigBean's VideoUrls and AudioUrls are not updated from them.
         */
        private double VideoPosition;
        private double AudioPosition;
        /**
         * ExamRate and ExamRightCount are set independently. Setting ExamRightCount to 8 leaves
         * ExamRate unchanged, and nothing derives a rate from a question count.
         */
        private double ExamRate;
        private int ExamRightCount;
        /**
         * PDFPage and PDFProcessPage are independent ints that start at 0, and this class does not
         * tie one value to the other.
         */
        private int PDFPage;
        private int PDFProcessPage;

        public boolean isVideoFlag() {
            return VideoFlag;
        }

        public void setVideoFlag(boolean VideoFlag) {
            this.VideoFlag = VideoFlag;
        }

        public boolean isArticleFlag() {
            return ArticleFlag;
        }

        public void setArticleFlag(boolean ArticleFlag) {
            this.ArticleFlag = ArticleFlag;
        }

        public boolean isExamFlag() {
            return ExamFlag;
        }

        public void setExamFlag(boolean ExamFlag) {
            this.ExamFlag = ExamFlag;
        }

        public boolean isAudioFlag() {
            return AudioFlag;
        }

        public void setAudioFlag(boolean AudioFlag) {
            this.AudioFlag = AudioFlag;
        }

        public boolean isPPTFlag() {
            return PPTFlag;
        }

        public void setPPTFlag(boolean PPTFlag) {
            this.PPTFlag = PPTFlag;
        }

        public boolean isCommentFlag() {
            return CommentFlag;
        }

        public void setCommentFlag(boolean CommentFlag) {
            this.CommentFlag = CommentFlag;
        }

        public double getVideoCredit() {
            return VideoCredit;
        }

        public void setVideoCredit(double VideoCredit) {
            this.VideoCredit = VideoCredit;
        }

        public double getArticleCredit() {
            return ArticleCredit;
        }

        public void setArticleCredit(double ArticleCredit) {
            this.ArticleCredit = ArticleCredit;
        }

        public double getExamCredit() {
            return ExamCredit;
        }

        public void setExamCredit(double ExamCredit) {
            this.ExamCredit = ExamCredit;
        }

        public double getAudioCredit() {
            return AudioCredit;
        }

        public void setAudioCredit(double AudioCredit) {
            this.AudioCredit = AudioCredit;
        }

        public double getPPTCredit() {
            return PPTCredit;
        }

        public void setPPTCredit(double PPTCredit) {
            this.PPTCredit = PPTCredit;
        }

        public double getCommentCredit() {
            return CommentCredit;
        }

        public void setCommentCredit(double CommentCredit) {
            this.CommentCredit = CommentCredit;
        }

        public double getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(double TotalCredit) {
            this.TotalCredit = TotalCredit;
        }

        public double getVideoPosition() {
            return VideoPosition;
        }

        public void setVideoPosition(double VideoPosition) {
            this.VideoPosition = VideoPosition;
        }

        public double getAudioPosition() {
            return AudioPosition;
        }

        public void setAudioPosition(double AudioPosition) {
            this.AudioPosition = AudioPosition;
        }

        public double getExamRate() {
            return ExamRate;
        }

        public void setExamRate(double ExamRate) {
            this.ExamRate = ExamRate;
        }

        public int getExamRightCount() {
            return ExamRightCount;
        }

        public void setExamRightCount(int ExamRightCount) {
            this.ExamRightCount = ExamRightCount;
        }

        public int getPDFPage() {
            return PDFPage;
        }

        public void setPDFPage(int PDFPage) {
            this.PDFPage = PDFPage;
        }

        public int getPDFProcessPage() {
            return PDFProcessPage;
        }

        public void setPDFProcessPage(int PDFProcessPage) {
            this.PDFProcessPage = PDFProcessPage;
        }
    }

    /**
     * The result is built by concatenation in a fixed field order. Each String field is wrapped in
     * single quotes, so a null one shows as 'null', while NodeList and choosed appear bare.
     * Config, More, OnlineUrls, EnvironmentUrl, Type, ActiveDate, ClickCount, JsonDataUrl and
     * CourseBrowseScore are not included. For example, with only CourseId set to "7", the output
     * starts CourseInfo{Index='null', CourseId='7'.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "Index='" + Index + '\'' +
                ", CourseId='" + CourseId + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", CourseType='" + CourseType + '\'' +
                ", Credit='" + Credit + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BrowseScore='" + BrowseScore + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeId='" + LastNodeId + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Description='" + Description + '\'' +
                ", Duration='" + Duration + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", DownloadUrlLow='" + DownloadUrlLow + '\'' +
                ", OnlineUrl='" + OnlineUrl + '\'' +
                ", ExamString='" + ExamString + '\'' +
                ", ChannelId='" + ChannelId + '\'' +
                ", CourseImg='" + CourseImg + '\'' +
                ", RequiredFlag='" + RequiredFlag + '\'' +
                ", ExamId='" + ExamId + '\'' +
                ", CommentCredit='" + CommentCredit + '\'' +
                ", SelectFlag='" + SelectFlag + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", ChannelName='" + ChannelName + '\'' +
                ", CourseSize='" + CourseSize + '\'' +
                ", AvgScore='" + AvgScore + '\'' +
                ", extensionName='" + extensionName + '\'' +
                ", Remainder='" + Remainder + '\'' +
                ", NodeList=" + NodeList +
                ", choosed=" + choosed +
                '}';
    }
}
