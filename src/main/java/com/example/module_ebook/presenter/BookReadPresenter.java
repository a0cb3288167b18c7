/*
 * Connects a reading View to BookReadDetailSource for two asynchronous requests: loading a book's
 * chapter table and loading one chapter's text. Each model callback is passed on to a View method,
 * and the title and chapter index come back out with the content. The constructor creates the
 * model and calls view.setPresenter, so the view is linked to this presenter once construction
 * finishes.
 */
package com.example.module_ebook.presenter;

import com.example.module_ebook.bean.BookMixAToc;
import com.example.module_ebook.model.BookReadDetailSource;
import com.example.module_ebook.model.BookReadSource;

import java.util.List;

public class BookReadPresenter implements BookReadConstract.Presenter {
    private BookReadConstract.View view;//V层
    private BookReadSource bookReadSource;//M层

    /**
     * view must not be null, because setPresenter is called on it immediately.
     */
    public BookReadPresenter(BookReadConstract.View view) {
        this.view = view;
        bookReadSource = new BookReadDetailSource();
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * bookId is passed on unchanged; parsing and deciding between failure and error happen in the
     * model.
     */
    @Override
    public void getBookMixAToc(String bookId) {//通过M 获取数据
        bookReadSource.getBookMixAToc(bookId, new BookReadSource.BookMixATocCallBack() {
            @Override
            public void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> list) {
                view.onGetBookMixATocSuccess(list);
            }

            @Override
            public void onGeBookMixATocFail(int type, String message) {
                view.onGeBookMixATocFail(type, message);
            }

            @Override
            public void onGeBookMixATocError(String message) {
                view.onGeBookMixATocError(message);
            }
        });
    }

    @Override
    public void getBookChapter(String url, String title, int chapter) {
        // title and chapter go to the model and come back in onGetBookChapterSuccess, which tells
        // the view which chapter the returned text belongs to.
        bookReadSource.getBookChapter(url, title, chapter, new BookReadSource.BookChapterCallBAck() {
            @Override
            public void onGetBookChapterSuccess(String bookContent, String title, int chapter) {
                view.onGetBookChapterSuccess(bookContent, title, chapter);
            }

            @Override
            public void onGeBookChapterFail(int type, String message) {
                view.onGeBookChapterFail(type, message);
            }

            @Override
            public void onGeBookChapterError(String message) {
                view.onGeBookMixATocError(message);
            }
        });
    }
}
