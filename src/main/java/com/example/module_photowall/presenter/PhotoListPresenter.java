/*
 * Loads pages of photo-wall entries from a RemotePhotoListSource and hands each result to the
 * View. The isRefresh flag sent with the request decides whether the View gets a refresh or an
 * extra page. The constructor registers the presenter with the View.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoListContract;
import com.example.module_photowall.model.PhotoListDataSource;
import com.example.module_photowall.model.RemotePhotoListSource;

import java.util.List;

public class PhotoListPresenter implements PhotoListContract.Presenter {
    private PhotoListContract.View mView;
    private PhotoListDataSource photoListDataSource;

    public PhotoListPresenter(PhotoListContract.View view) {
        mView = view;
        photoListDataSource = new RemotePhotoListSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPhotoListRequest(int Page, final boolean isRefresh) {
        photoListDataSource.getPhotoList(Page, new PhotoListDataSource.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<PhotoListBean> courseInfoBeans) {
                if (isRefresh) {
                    mView.refresh(courseInfoBeans);
                } else {
                    mView.load(courseInfoBeans);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // The source gives no reason, so the View only learns that this page failed.
                mView.showPhotoListError();
            }
        });
    }
}
