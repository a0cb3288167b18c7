/*
 * Holds one course's data as a Serializable bean: identity, dates, media addresses, exam text and
 * selection state, mostly as String fields. Every getter and setter is a plain read or write with
 * no validation or conversion. Nested inner classes carry the structured parts. ConfigBean holds
 * media lists, per-part credit values and an ExamBean, whose questions hold option items. MoreBean
 * holds per-part completion flags, progress values and a second set of credits. Because the nested
 * types are inner rather than static classes, each instance is tied to an enclosing object, and
 * serializing one also writes that enclosing object.
 */
package com.example.trainclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 *
 */
public class CourseInfo implements Serializable {
	/**
	 * 序号
	 */
	String Index;
	/**
	 * 课程编号
	 */
	String CourseId;
	/**
	 * 课程名称
	 */
	String CourseName;
	/**
	 * 课程类型
	 */
	String CourseType;
	/**
	 * 课程学分
	 */
	String Credit;
	/**
	 * 开始日期
	 */
	String CreateDate;
	/**
	 * 结束日期
	 */
	String EndTime;
	/**
	 * Kept as text like most top-level values; nothing in this class parses or checks it.
	 */
	String BrowseScore;
	/**
	 * 最后观看位置
	 */
	String LastLocation;
	/**
	 * 最后观看节点
	 */
	String LastNodeId;
	/**
	 * 老师姓名
	 */
	String TeacherName;
	/**
	 * 描述
	 */
	String Description;
	/**
	 * 课程时长
	 */
	String Duration;
	/**
	 * 下载地址
	 */
	String DownloadUrl;
	/**
	 * 流畅下载地址
	 */
	String DownloadUrlLow;
	/**
	 * 在线播放地址
	 */
	String OnlineUrl;
	/**
	 * 课程考试
	 */
	String ExamString;
	//课程分类ID
	String ChannelId;
	//课程详细页面显示的封面图片
	String CourseImg;
	//true必修 false选修
	boolean RequiredFlag;
	//考试编号
	String ExamId;
	//获得积分
	String CommentCredit;
	//0没有选修 1已经选修
	String SelectFlag;
	//学习人数
	String UserCount;
	//课程分类
	String ChannelName;
	//课程大小
	String CourseSize;
	//拓展字段
	String extensionName;
	//有效期
	String ActiveDate;
	//剩余天数
	String Remainder;
	/**
	 * ActiveDate and Remainder are separate strings, and this class never computes Remainder from
	 * ActiveDate.
	 */
	public String getActiveDate() {
		return ActiveDate;
	}

	public void setActiveDate(String activeDate) {
		ActiveDate = activeDate;
	}

	public String getRemainder() {
		return Remainder;
	}

	public void setRemainder(String remainder) {
		Remainder = remainder;
	}

	/**
	 * Config is public, so it can be read or replaced directly as well as through getConfig and
	 * setConfig. It stays null until one of these assigns it.
	 */
	String JsonDataUrl;
	public ConfigBean Config;
	//评分
	String AvgScore;

	/**
	 * AvgScore is stored as text and is never checked as a number here.
	 */
	public String getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}

	/**
	 * An inner class, not a static one, so creating it needs an enclosing CourseInfo (outer.new
	 * ConfigBean()). It keeps a hidden reference to that instance, which is serialized along with
	 * it.
	 */
	public class ConfigBean  implements Serializable{
		//url主链接地址
		private String BackgroundApp;
		//课程描述地址，一个url
		private String CourseDescriptionUrl;
		//课程文档地址，一个url
		private String CourseDocUrl;
		/**
		 * The structured exam is kept apart from the top-level ExamString and ExamId, and this
		 * class never links them.
		 */
		private ExamBean Exam;
		//课程文档的大小
		private String PPTSize;
		//url列表
		private List<String> PPT;
		//视频url列表
		private List<VideoUrlsBean> VideoUrls;
		//音频信息
		private List<AudioUrlsBean> AudioUrls;
		
		/**
		 * The seven credit values default to 0.0 until set, and TotalCredit is stored as given
		 * rather than summed from the others. Inside this class the name CommentCredit means this
		 * double field, which hides the enclosing String field of the same name.
		 */
		private double ArticleCredit;
		private double VideoCredit;
		private double ExamCredit;
		private double AudioCredit;
		private double PPTCredit;
		private double CommentCredit;
		private double TotalCredit;

		/**
		 * These accessors read and write fields directly, so lists such as PPT, VideoUrls and
		 * AudioUrls are handed out and stored as the same list objects, not copies.
		 */
		public String getBackgroundApp() {
			return BackgroundApp ;
		}

		public void setBackgroundApp(String backgroundApp) {
			this. BackgroundApp = backgroundApp;
		}

		public String getCourseDescriptionUrl() {
			return CourseDescriptionUrl;
		}

		public void setCourseDescriptionUrl(String CourseDescriptionUrl) {
			this.CourseDescriptionUrl = CourseDescriptionUrl;
		}

		public String getCourseDocUrl() {
			return CourseDocUrl;
		}

		public void setCourseDocUrl(String CourseDocUrl) {
			this.CourseDocUrl = CourseDocUrl;
		}

		public ExamBean getExam() {
			return Exam;
		}

		public void setExam(ExamBean Exam) {
			this.Exam = Exam;
		}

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

		/**
		 * Inside ConfigBean this method is found before the enclosing getCommentCredit, so an
		 * unqualified call here returns the double, not the outer String.
		 */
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
		 * An inner class two levels deep: creating one needs a ConfigBean, which in turn needs a
		 * CourseInfo. Serializing an exam therefore also writes both enclosing objects.
		 */
		public class ExamBean  implements Serializable{
			//考试名称
			private String ExamName;
			//题目信息
			private List<QuestionsBean> Questions;

			public String getExamName() {
				return ExamName;
			}

			public void setExamName(String ExamName) {
				this.ExamName = ExamName;
			}

			/**
			 * Returns the stored list itself, or null if none was set; no empty list is created in
			 * its place.
			 */
			public List<QuestionsBean> getQuestions() {
				return Questions;
			}

			public void setQuestions(List<QuestionsBean> Questions) {
				this.Questions = Questions;
			}

			/**
			 * ThemeType and ThemeScore are strings that this class never interprets, and each
			 * question keeps a reference to its enclosing ExamBean.
			 */
			public class QuestionsBean implements Serializable{
				private String ThemeId;
				private String ThemeTitle;
				//题目类型
				private String ThemeType;
				//题目分数
				private String ThemeScore;

				/**
				 * Answer, Description and Analysis are plain text holders and are never checked
				 * against the options in ItemInfo.
				 */
				private String Answer;

				private String Description;

				private String Analysis;
				//其中包含了选项数组
				//每个选项对象中，描述了选项的信息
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
				 * An option entry of one question; like the other nested beans, it holds a
				 * reference to the question object that encloses it.
				 */
				public class ItemInfoBean  implements Serializable{
					//选项描述
					private String Name;
					//选项编码
					private int Sort;

					/**
					 * ThemeItemTitle and ThemeItemFlag have no getters or setters, so only
					 * reflection or code inside CourseInfo can reach them.
					 */
					private String ThemeItemTitle;

					private String ThemeItemFlag;

					public String getName() {
						return Name;
					}

					public void setName(String Name) {
						this.Name = Name;
					}

					/**
					 * Sort is an int, so when it is never set it reads 0, which cannot be told
					 * apart from an explicit 0.
					 */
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
		 * An entry of the video list. Inside this class, Index is an int that hides the enclosing
		 * String Index, and Position defaults to 0.0.
		 */
		public class VideoUrlsBean  implements Serializable{
			private int Index;
			private String Url;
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

		/**
		 * Has the same shape as VideoUrlsBean but is a separate type, so neither list can hold the
		 * other's entries.
		 */
		public class AudioUrlsBean  implements Serializable{
			private int Index;
			private String Url;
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
	 * EnvironmentUrl is declared after its accessors; that order is legal because a field is
	 * visible anywhere in its class.
	 */
	public  String getEnvironmentUrl() {
		return EnvironmentUrl;
	}

	public void setEnvironmentUrl(String environmentUrl) {
		EnvironmentUrl = environmentUrl;
	}

	String EnvironmentUrl;
	//视频url
	public List<OnlineUrlBean> getOnlineUrls() {
		return OnlineUrls;
	}

	/**
	 * Returns the live Config object, so changes made through it show on this CourseInfo.
	 */
	public ConfigBean getConfig() {
		return Config;
	}

	public void setConfig(ConfigBean config) {
		Config = config;
	}

	public void setOnlineUrls(List<OnlineUrlBean> onlineUrls) {
		OnlineUrls = onlineUrls;
	}

	/**
	 * Holds OnlineUrlBean entries, kept apart from the single OnlineUrl string and from Config's
	 * VideoUrls.
	 */
	private List<OnlineUrlBean> OnlineUrls;

	/**
	 * A per-course progress record: a flag for each part, position and rate values as doubles,
	 * page counts as ints, and its own set of credits.
	 */
	public class MoreBean  implements Serializable{
		//文章观看完成
		private boolean ArticleFlag;
		//视频观看完成
		private boolean VideoFlag;
		//音频观看完成
		private boolean AudioFlag;
		//考试
		private boolean ExamFlag;
		//PPT观看完成
		private boolean PPTFlag;
		//讨论发表
		private boolean CommentFlag;
		//视频完成率
		private double VideoPosition;
		//音频完成率
		private double AudioPosition;
		// 考试正确率
		private double ExamRate;
		// 考试完成 正确数
		private int ExamRightCount;
		//文档完成到 第几页
		private int PDFProcessPage;
		//文档总共 多少页
		private int PDFPage;

		/**
		 * These fields share ConfigBean's credit names but are separate, and nothing here copies
		 * values between the two.
		 */
		private double ArticleCredit;
		private double VideoCredit;
		private double ExamCredit;
		private double AudioCredit;
		private double PPTCredit;
		private double CommentCredit;
		private double TotalCredit;

		public boolean isVideoFlag() {
			return VideoFlag;
		}

		public void setVideoFlag(boolean videoFlag) {
			VideoFlag = videoFlag;
		}

		public boolean isArticleFlag() {
			return ArticleFlag;
		}

		public void setArticleFlag(boolean articleFlag) {
			ArticleFlag = articleFlag;
		}

		public boolean isExamFlag() {
			return ExamFlag;
		}

		public void setExamFlag(boolean examFlag) {
			ExamFlag = examFlag;
		}

		public boolean isAudioFlag() {
			return AudioFlag;
		}

		public void setAudioFlag(boolean audioFlag) {
			AudioFlag = audioFlag;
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

		public void setCommentFlag(boolean commentFlag) {
			CommentFlag = commentFlag;
		}

		public double getVideoCredit() {
			return VideoCredit;
		}

		public void setVideoCredit(double videoCredit) {
			VideoCredit = videoCredit;
		}

		public double getArticleCredit() {
			return ArticleCredit;
		}

		public void setArticleCredit(double articleCredit) {
			ArticleCredit = articleCredit;
		}

		public double getExamCredit() {
			return ExamCredit;
		}

		public void setExamCredit(double examCredit) {
			ExamCredit = examCredit;
		}

		public double getAudioCredit() {
			return AudioCredit;
		}

		public void setAudioCredit(double audioCredit) {
			AudioCredit = audioCredit;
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

		public void setCommentCredit(double commentCredit) {
			CommentCredit = commentCredit;
		}

		public double getTotalCredit() {
			return TotalCredit;
		}

		public void setTotalCredit(double totalCredit) {
			TotalCredit = totalCredit;
		}

		/**
		 * VideoPosition and AudioPosition are stored as given, with no range check, so any double,
		 * negative ones included, is kept.
		 */
		public double getVideoPosition() {
			return VideoPosition;
		}

		public void setVideoPosition(double videoPosition) {
			VideoPosition = videoPosition;
		}

		public double getAudioPosition() {
			return AudioPosition;
		}

		public void setAudioPosition(double audioPosition) {
			AudioPosition = audioPosition;
		}

		public double getExamRate() {
			return ExamRate;
		}

		public void setExamRate(double examRate) {
			ExamRate = examRate;
		}

		public int getExamRightCount() {
			return ExamRightCount;
		}

		public void setExamRightCount(int examRightCount) {
			ExamRightCount = examRightCount;
		}

		/**
		 * PDFPage and PDFProcessPage are independent ints. Nothing keeps PDFProcessPage at or
		 * below PDFPage, and an unset PDFPage reads 0, so any ratio made from them must guard
		 * against zero.
		 */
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
	 * Public like Config, and null until assigned directly or through setMore.
	 */
	public MoreBean More;

    //是不是必修课程
	public boolean getRequiredFlag() {
		// A primitive boolean, so it reads false until set to true.
		return RequiredFlag;
	}

	public void setRequiredFlag(boolean requiredFlag) {
		RequiredFlag = requiredFlag;
	}

	public String getExamId() {
		return ExamId;
	}

	public void setExamId(String examId) {
		ExamId = examId;
	}

	/**
	 * Returns the top-level String CommentCredit, not the double credits kept in ConfigBean and
	 * MoreBean.
	 */
	public String getCommentCredit() {
		return CommentCredit;
	}

	public void setCommentCredit(String commentCredit) {
		CommentCredit = commentCredit;
	}

	/**
	 * SelectFlag is a String, so compare it by value with equals rather than ==.
	 */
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

	

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}


	/**
	 * Returns the stored list, or null if none was set.
	 */
	public List<NodeBean> getNodeList() {
		return NodeList;
	}

	public void setNodeList(List<NodeBean> nodeList) {
		NodeList = nodeList;
	}

	/**
	 * A local selection flag that defaults to false and has no link to SelectFlag; it is printed
	 * by toString.
	 */
	private boolean choosed;
	//课程节点
	private List<NodeBean> NodeList;

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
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
	 * The ClickCount field is declared after its accessors and is left out of toString.
	 */
	public String getClickCount() {
		return ClickCount;
	}

	public void setClickCount(String clickCount) {
		ClickCount = clickCount;
	}

	String ClickCount;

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

	
	/**
	 * LastLocation and LastNodeId are independent strings; nothing here checks that LastNodeId
	 * matches an entry in NodeList.
	 */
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

	/**
	 * OnlineUrl is a single string kept apart from the OnlineUrls list; setting one does not touch
	 * the other.
	 */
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

	/**
	 * JsonDataUrl is only stored and returned; nothing in this class fetches it.
	 */
	public String getJsonDataUrl() {
		return JsonDataUrl;
	}

	public void setJsonDataUrl(String jsonDataUrl) {
		JsonDataUrl = jsonDataUrl;
	}

	/**
	 * Returns the live MoreBean, or null if nothing has assigned one.
	 */
	public MoreBean getMore() {
		return More;
	}

	public void setMore(MoreBean more) {
		More = more;
	}

	/**
	 * Quotes each string value and RequiredFlag, while NodeList and choosed print unquoted, and
	 * null fields print as null. NodeList prints through the list's own toString. Config, More,
	 * OnlineUrls, ClickCount, ActiveDate, EnvironmentUrl and JsonDataUrl are left out.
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
