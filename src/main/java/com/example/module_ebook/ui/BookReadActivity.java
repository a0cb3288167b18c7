/*
 * Reader screen that asks the presenter for a book's chapter list on creation and shows the titles
 * in a list. Tapping a title requests that chapter by its index, and on success the list is hidden
 * and the text shown in a scroll view under the chapter's title. Back first returns from a chapter
 * to the list and only then leaves the screen. Failures are shown as toasts.
 */
package com.example.module_ebook.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_ebook.R;
import com.example.module_ebook.bean.BookMixAToc;
import com.example.module_ebook.presenter.BookReadConstract;
import com.example.module_ebook.presenter.BookReadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Text reader opened from the book list (extras BookId, title): the book's contents, and a tapped
 * chapter's text; back from a chapter returns to the contents.
 */
public class BookReadActivity extends BaseActivity implements BookReadConstract.View {

    private BookReadConstract.Presenter bookReadPresenter;
    private TextView titleTv;
    private ListView tocLv;
    private ScrollView contentSv;
    private TextView contentTv;
    private String bookTitle;
    /**
     * Starts empty and is replaced by the loaded chapters, whose order matches the rows of the
     * contents list.
     */
    private List<BookMixAToc.mixToc.Chapters> chapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);
        bookTitle = getIntent().getStringExtra("title");
        titleTv = (TextView) findViewById(R.id.bookReadTitleTv);
        tocLv = (ListView) findViewById(R.id.bookTocLv);
        contentSv = (ScrollView) findViewById(R.id.bookContentSv);
        contentTv = (TextView) findViewById(R.id.bookContentTv);
        titleTv.setText(bookTitle);
        findViewById(R.id.bookReadBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tocLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position and chapter index agree because the list adapter is built from this
                // list in order.
                BookMixAToc.mixToc.Chapters chapter = chapters.get(position);
                bookReadPresenter.getBookChapter(chapter.getDownloadUrl(), chapter.getTitle(), position);
            }
        });
        // bookReadPresenter is set only through setPresenter, so the request below relies on this
        // constructor handing the presenter back to this view.
        new BookReadPresenter(this);
        bookReadPresenter.getBookMixAToc(getIntent().getStringExtra("BookId"));
    }

    @Override
    public void onBackPressed() {
        // A visible chapter view marks reading mode, and the header back control also routes here.
        if (contentSv.getVisibility() == View.VISIBLE) {
            contentSv.setVisibility(View.GONE);
            tocLv.setVisibility(View.VISIBLE);
            // Restores the book title that the chapter title replaced.
            titleTv.setText(bookTitle);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> list) {
        chapters = list;
        List<String> titles = new ArrayList<>();
        for (BookMixAToc.mixToc.Chapters chapter : list) {
            titles.add(chapter.getTitle());
        }
        tocLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onGeBookMixATocFail(int type, String message) {
        showToast(message);
    }

    @Override
    public void onGeBookMixATocError(String message) {
        showToast(message);
    }

    @Override
    public void onGetBookChapterSuccess(String bookContent, String title, int chapter) {
        titleTv.setText(title);
        contentTv.setText(bookContent);
        tocLv.setVisibility(View.GONE);
        contentSv.setVisibility(View.VISIBLE);
        // Starts each chapter at its top instead of where the previous one was scrolled to.
        contentSv.scrollTo(0, 0);
    }

    @Override
    public void onGeBookChapterFail(int type, String message) {
        showToast(message);
    }

    @Override
    public void setPresenter(BookReadConstract.Presenter presenter) {
        bookReadPresenter = presenter;
    }
}
