/*
 * Backs the photo detail screen by loading comment pages, posting comments and creating thumbs-up
 * through a RemotePhotoDetailSource. Each source callback is passed on to a matching View method.
 * Comment loading is the only request that picks between two View methods, and it decides with the
 * caller's isRefresh flag. The constructor registers the presenter with the View, so the View
 * exists first.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.model.PhotoDetailDataSource;
import com.example.module_photowall.model.RemotePhotoDetailSource;

import java.util.List;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {

    private PhotoDetailContract.View mView;
    private PhotoDetailDataSource detailDataSource;

    public PhotoDetailPresenter(PhotoDetailContract.View mView) {
        this.mView = mView;
        detailDataSource = new RemotePhotoDetailSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPhotoCommentRequest(String MainId, String ParentId, int Page,final boolean isRefresh) {
        detailDataSource.getPhotoComment(MainId, ParentId, Page, new PhotoDetailDataSource.LoadPhotoCommentCallback() {
            @Override
            public void onPhotoCommentLoaded(List<PhotoCommentBean> commentBeanList) {
                // For example, a call with Page 1 and isRefresh true sends the list to
                // refreshComment. A call with Page 2 and isRefresh false sends it to loadComment.
                if (isRefresh) {
                    mView.refreshComment(commentBeanList);
                } else {
                    mView.loadComment(commentBeanList);
                }
            }

            @Override
            public void onPhotoCommentFail(String msg) {
                // The source's failure text goes to the View as it is, with no code attached.
                mView.showPhotoCommentError(msg);
            }
        });
    }

    @Override
    public void addPhotoCommentRequest(String MainId, String ParentId, String Content) {
        detailDataSource.addPhotoComment(MainId, ParentId, Content, new PhotoDetailDataSource.AddPhotoCommentCallback() {
            @Override
            public void onPhotoCommentAdded() {
                mView.addCommentSuccess();
            }

            @Override
            public void onPhotoCommentAddedFail(String msg) {
                mView.addComentFail(msg);
            }
        });
    }

    @Override
    public void thumbsUpCreateRequest(String MainId) {
        detailDataSource.thumbsUpCreate(MainId, new PhotoDetailDataSource.thumbsUpCreateCallback() {
            @Override
            public void onThumbsUpCreate() {
                mView.thumbsUpCreateSuccess();
            }

            @Override
            public void onThumbsUpCreatedFail(String msg) {
                mView.thumbsUpCreateFail(msg);
            }
        });
    }

}
