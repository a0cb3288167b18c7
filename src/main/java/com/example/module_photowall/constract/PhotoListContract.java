/*
 * Declares the paged photo wall feed. A request carries a page number and a refresh flag. The view
 * receives lists through refresh or load, or a failure call that carries no details.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoListContract {

    interface Presenter extends BasePresenter {
         void  getPhotoListRequest(int currentPage,boolean isRefresh);
    }



    interface View extends BaseView<Presenter> {
        void showPhotoListError();
         void  load(List<PhotoListBean> loadBeanList);
         void  refresh(List<PhotoListBean> loadBeanList);
    }


}
