/*
 * Holds one record of a content item's progress and credit: an id, a browse score and an optional
 * MoreBean that breaks the record down by media kind. MoreBean keeps a completion flag, an earned
 * credit and a playback position for each kind, along with exam results, PDF page counts and
 * per-item lists for videos and audios. Each list item has its own index, positions, flag and
 * credit. Every member is a plain getter or setter, and nothing is computed, validated or kept in
 * sync between fields, so values stay at 0, false or null until a caller sets them.
 */
package com.example.module_video.bean;

import java.util.List;

public class UpLoadCallInfo {


        private int CId;
        /**
         * Null until setMore is called, so callers that read through getMore() must check for null
         * first.
         */
        private MoreBean More;
        /**
         * A double that defaults to 0.0 when never set and has no link to the credits inside More.
         */
        private double BrowseScore;

        public int getCId() {
            return CId;
        }

        public void setCId(int CId) {
            this.CId = CId;
        }

        public double getBrowseScore() {
            return BrowseScore;
        }

        public void setBrowseScore(double BrowseScore) {
            this.BrowseScore = BrowseScore;
        }

        public MoreBean getMore() {
            return More;
        }

        public void setMore(MoreBean More) {
            this.More = More;
        }

        /**
         * Static nested, so it can be created without an enclosing UpLoadCallInfo and then
         * attached with setMore.
         */
        public static class MoreBean {

            /**
             * The five kind flags and the separate ExamFlag below all default to false, and
             * setting one has no effect on the matching credit or position.
             */
            private boolean ArticleFlag;
            private boolean AudioFlag;
            private boolean CommentFlag;
            private boolean PPTFlag;
            private boolean VideoFlag;
            private double VideoCredit;

            private double ArticleCredit;
            private double AudioCredit;
            private double CommentCredit;
            private double PPTCredit;
            /**
             * Stored as given and not derived from the per-kind credits: with VideoCredit 2 and
             * ArticleCredit 1 set, TotalCredit still reads 0 until setTotalCredit is called.
             */
            private double TotalCredit;
            private double VideoPosition;
            private double AudioPosition;
            private double ExamRate;
            /**
             * An integer count kept beside the double ExamRate; the class does not relate the two.
             */
            private int  ExamRightCount;
            private int PDFPage;
            /**
             * No check ties this to PDFPage, so a value above the page count is kept as is.
             */
            private int PDFProcessPage;

            private boolean ExamFlag;

            private double ExamCredit;

            public boolean isVideoFlag() {
                return VideoFlag;
            }

            /**
             * The parameter is lower-case, so the bare name assigns the field; setters whose
             * parameter has the same name as the field use this. instead.
             */
            public void setVideoFlag(boolean videoFlag) {
                VideoFlag = videoFlag;
            }

            public boolean isArticleFlag() {
                return ArticleFlag;
            }

            /**
             * The parameter shadows the field here, so dropping this. would assign the parameter
             * to itself and leave the field unchanged.
             */
            public void setArticleFlag(boolean ArticleFlag) {
                this.ArticleFlag = ArticleFlag;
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

            /**
             * Both lists are null until set, and the getters hand back the same list reference, so
             * changes a caller makes to it show up in this object.
             */
            private List<VideoListBean> VideoList;
            private List<AudioListBean> AudioList;

            public List<VideoListBean> getVideoList() {
                return VideoList;
            }

            public void setVideoList(List<VideoListBean> videoList) {
                VideoList = videoList;
            }


            public List<AudioListBean> getAudioList() {
                return AudioList;
            }

            public void setAudioList(List<AudioListBean> audioList) {
                AudioList = audioList;
            }

            /**
             * One entry of VideoList; Index is an int set by the caller, and Position and
             * ProcessPosition are two independent doubles with no ordering enforced between them.
             */
            public static class VideoListBean{
                private int Index;
                private double Position;
                private double ProcessPosition;
                private boolean Flag;
                private double Credit;

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int index) {
                    Index = index;
                }

                public double getPosition() {
                    return Position;
                }

                public void setPosition(double position) {
                    Position = position;
                }

                public double getProcessPosition() {
                    return ProcessPosition;
                }

                public void setProcessPosition(double processPosition) {
                    ProcessPosition = processPosition;
                }

                public boolean isFlag() {
                    return Flag;
                }

                public void setFlag(boolean flag) {
                    Flag = flag;
                }

                public double getCredit() {
                    return Credit;
                }

                public void setCredit(double credit) {
                    Credit = credit;
                }
            }

            /**
             * Has the same fields and accessors as VideoListBean but is a distinct type, so a list
             * of AudioListBean cannot be passed to setVideoList or the other way round.
             */
            public static class AudioListBean{
                private int Index;
                private double Position;
                private double ProcessPosition;
                private boolean Flag;
                private double Credit;

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int index) {
                    Index = index;
                }

                public double getPosition() {
                    return Position;
                }

                public void setPosition(double position) {
                    Position = position;
                }

                public double getProcessPosition() {
                    return ProcessPosition;
                }

                public void setProcessPosition(double processPosition) {
                    ProcessPosition = processPosition;
                }

                public boolean isFlag() {
                    return Flag;
                }

                public void setFlag(boolean flag) {
                    Flag = flag;
                }

                public double getCredit() {
                    return Credit;
                }

                public void setCredit(double credit) {
                    Credit = credit;
                }
            }
        }
    }
