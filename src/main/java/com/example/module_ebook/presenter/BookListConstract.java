/*
 * Pairs the book-list screen's View and Presenter contracts. The Presenter takes page and keyword
 * requests. The View receives the same three outcomes as the model callback: a BookInfo list, an
 * API failure with type and message, or a transport error.
 */
package com.example.module_ebook.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_ebook.bean.BookInfo;

import java.util.List;

/**
 * 约束类
 */
public interface BookListConstract {

    interface View extends BaseView<Presenter> {

        // 成功
        void onGetBookListSuccess(List<BookInfo> bookLists);

        // 接口中的失败
        void onGeBookListFail(int type,String message);

        // 真实的失败
        void onGeBookListError(String detailMessage);


    }

    interface Presenter extends BasePresenter{//P层，中间调节层

        // 获取图书列表
        void getBookList(int currentPage);

        // 获取图书列表
        void getBookList(String keyword, int currentPage);

    }
}
