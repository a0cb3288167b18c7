/*
 * Declares fetching one page of photo wall entries, delivered as a PhotoListBean list or a no-data
 * signal.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoListDataSource {

    void getPhotoList(int Page,LoadPhotosCallback callback);

    interface LoadPhotosCallback {

        void onPhotosLoaded(List<PhotoListBean> list);

        void onDataNotAvailable();
    }

}
