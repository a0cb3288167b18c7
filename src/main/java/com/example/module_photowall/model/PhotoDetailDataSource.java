/*
 * Declares the operations behind a photo's detail: loading one page of comments under a main and
 * parent id, adding a comment, and adding a thumbs-up for a main id. Each operation reports
 * through its own two-method callback, with success or a failure text.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailDataSource {

    void getPhotoComment(String MainId, String ParentId, int Page,LoadPhotoCommentCallback callback);

    void addPhotoComment(String MainId, String ParentId, String Content,AddPhotoCommentCallback callback);

    void thumbsUpCreate(String MainId,thumbsUpCreateCallback callback);

    interface LoadPhotoCommentCallback{
        void onPhotoCommentLoaded(List<PhotoCommentBean> list);

        void onPhotoCommentFail(String data);
    }

    interface AddPhotoCommentCallback{

        void onPhotoCommentAdded();

        void onPhotoCommentAddedFail(String data);
    }

    interface thumbsUpCreateCallback{

        void onThumbsUpCreate();

        void onThumbsUpCreatedFail(String data);
    }



}
