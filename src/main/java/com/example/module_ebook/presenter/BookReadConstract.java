/*
 * Pairs the reader screen with its presenter. The presenter takes a book id for the contents, and
 * an address, title and index for a chapter. The view receives contents success, failure or error,
 * and chapter success or failure.
 */
package com.example.module_ebook.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_ebook.bean.BookMixAToc;

import java.util.List;

/**
 * 约束类
 */
public interface BookReadConstract {

    interface View extends BaseView<Presenter> {

        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> list);

        void onGeBookMixATocFail(int type, String message);

        void onGeBookMixATocError(String message);

        void onGetBookChapterSuccess(String bookContent, String title, int chapter);

        void onGeBookChapterFail(int type, String message);
    }

    interface Presenter extends BasePresenter {

        // 获取目录
        void getBookMixAToc(String bookId);

        // 获取章节内容
        void getBookChapter(String url, String title, int chapter);
    }
}
