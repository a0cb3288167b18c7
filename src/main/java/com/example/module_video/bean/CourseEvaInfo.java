/*
 * TotalCount counts comments across all pages, while List holds only the one page fetched.
 */
package com.example.module_video.bean;

import java.util.List;

/**
 * The Data of getCourseCommentList: the total count and one page of comments.
 */
public class CourseEvaInfo {
    private int TotalCount;
    /**
     * A field named List does not clash with the type java.util.List, because Java resolves type
     * names and variable names separately.
     */
    private List<ListBean> List;

    public int getTotalCount() {
        return TotalCount;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * CommentId is kept as text, the same form deleteCourseComment takes.
     */
    public static class ListBean {
        private String CommentId;
        private String UserName;
        private String Content;
        private String PostDate;
        private boolean DelFlag;

        public String getCommentId() {
            return CommentId;
        }

        public String getUserName() {
            return UserName;
        }

        public String getContent() {
            return Content;
        }

        public String getPostDate() {
            return PostDate;
        }

        /**
         * True on the comments the current user may delete (the own ones).
         */
        public boolean isDelFlag() {
            return DelFlag;
        }
    }
}
