/*
 * Model side of reading: one asynchronous call fetches a book's chapters by id, another a
 * chapter's text by address. Each answers with success, a server-reported failure with type and
 * message, or an error when the request fails. The chapter call carries title and index through to
 * success.
 */
package com.example.module_ebook.model;

import com.example.module_ebook.bean.BookMixAToc;

import java.util.List;

/**
 * 定义M层的阅读业务：目录和章节内容
 */
public interface BookReadSource {

    void getBookMixAToc(String bookId, BookMixATocCallBack bookMixATocCallBack);

    void getBookChapter(String url, String title, int chapter, BookChapterCallBAck bookChapterCallBAck);

    interface BookMixATocCallBack {

        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> list);//成功

        void onGeBookMixATocFail(int type, String message);//接口中的失败

        void onGeBookMixATocError(String message);//真实的失败
    }

    interface BookChapterCallBAck {

        void onGetBookChapterSuccess(String bookContent, String title, int chapter);//成功

        void onGeBookChapterFail(int type, String message);//接口中的失败

        void onGeBookChapterError(String message);//真实的失败
    }
}
