/*
 * Defines the model-layer contract for fetching paged book lists, with an optional keyword.
 * Results, API failures and transport errors are reported through a three-way callback.
 */
package com.example.module_ebook.model;

import com.example.module_ebook.bean.BookInfo;

import java.util.List;

/**
 * 定义M层的通访问服务器业务，返回的逻辑
 */
public interface BookListSource {

    void getBookList(int currentPage, BookListCallBack bookListCallBack);

    void getBookList(String keyword, int currentPage, BookListCallBack bookListCallBack);

    interface  BookListCallBack{

        void onGetBookListSuccess(List<BookInfo> bookLists);//成功

        void onGeBookListFail(int type, String message);//接口中的失败

        void onGeBookListError(String detailMessage);//真实的失败
    }
}
