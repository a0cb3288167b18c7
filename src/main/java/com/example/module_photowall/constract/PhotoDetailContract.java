/*
 * Declares the calls between the photo detail screen and its presenter: fetching a page of
 * comments for a main id and parent id, posting a comment and liking the photo. Comment lists come
 * back through refreshComment or loadComment and errors through showPhotoCommentError. Likes and
 * posted comments each have their own success and failure callbacks.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailContract {

    interface Presenter extends BasePresenter {


        /**
         *
         * @param mainid
         * @param parentId
         * @param content
         */
        void  addPhotoCommentRequest(String mainid, String parentId, String content);


    /**
         *
         * @param mainid
         * @param parentId
         * @param currentPage
         * @param isRefresh
         */
        void  getPhotoCommentRequest(String mainid,String  parentId,int  currentPage,boolean   isRefresh);

        /**
         *
         * @param mainid
         */
        void  thumbsUpCreateRequest(String mainid);

    }

    interface View extends BaseView<Presenter> {


        /**
         * Two list callbacks separate a first or refreshed page from a further page, matching the
         * isRefresh flag of the request.
         */
        void loadComment(List<PhotoCommentBean> commentBeans);

        void refreshComment(List<PhotoCommentBean> commentBeans);

        void showPhotoCommentError(String  msg);

        /**
         * 点赞成功
         */
        void thumbsUpCreateSuccess();

        /**
         * 点赞失败
         * @param msg
         */
        void thumbsUpCreateFail(String msg);


        /**
         * Success carries no data, so the new comment itself is not returned through this call.
         */
        void addCommentSuccess();

        void addComentFail(String msg);


    }

}
