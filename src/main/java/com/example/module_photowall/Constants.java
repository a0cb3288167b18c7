/*
 * Holds the absolute endpoint strings for the photo wall API, one per operation, all under the
 * same host and API path, so moving the service means editing each string. As interface fields
 * they are implicitly public, static and final.
 */
package com.example.module_photowall;

public interface Constants {

    /*  创建照片墙 */
    String PHOTO_WALL_CREATE       = "http://www.photowall.example/api/AppPhotoWall/PhotoWallCreate";
    /* 照片墙点赞 */
    String THUMBS_UP_CREATE        = "http://www.photowall.example/api/AppPhotoWall/ThumbsUpCreate";
    /*  照片墙评论添加*/
    String PHOTO_WALL_COMMENT_ADD  = "http://www.photowall.example/api/AppPhotoWall/PhotoWallCommentAdd";
    /*  照片墙评论列表*/
    String PHOTO_WALL_COMMENT_LIST = "http://www.photowall.example/api/AppPhotoWall/PhotoWallCommentList";
     /* 照片墙详情*/
    String PHOTO_WALL_DETAIL       = "http://www.photowall.example/api/AppPhotoWall/PhotoWallDetail";
    /* 照片墙分页列表*/
    String PHOTO_WALL_PAGE_LIST    = "http://www.photowall.example/api/AppPhotoWall/PhotoWallPageList";
}
