/*
 * Connects a book-list View to BookListDetailSource and forwards each model callback to the View
 * method of the same name, without changing the data. The constructor creates its own model and
 * registers the presenter with the view, so setPresenter has already run when construction
 * finishes.
 */
package com.example.module_ebook.presenter;

import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.model.BookListDetailSource;
import com.example.module_ebook.model.BookListSource;

import java.util.List;

public class BookListPresenter implements BookListConstract.Presenter {
    private BookListConstract.View view;//V层
    private BookListSource bookListSource;//M层

    /**
     * view must be non-null, because setPresenter is called on it straight away.
     */
    public BookListPresenter(BookListConstract.View view) {
        this.view = view;
        bookListSource = new BookListDetailSource();
        view.setPresenter(this);
    }


    /**
     * Nothing loads on start; the view has to call getBookList itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void getBookList(int currentPage) {//通过M 获取数据

        // Each request gets its own callback that writes to the same view. Replies are delivered
        // in whatever order the requests complete, with no check that a reply belongs to the
        // latest page.
        bookListSource.getBookList(currentPage, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookLists) {
                view.onGetBookListSuccess(bookLists);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String detailmessage) {
                view.onGeBookListError(detailmessage);
            }
        });
    }

    @Override
    public void getBookList(String keyword, int currentPage) {
        bookListSource.getBookList(keyword, currentPage, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookLists) {
                view.onGetBookListSuccess(bookLists);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String detailmessage) {
                view.onGeBookListError(detailmessage);
            }
        });
    }
}
