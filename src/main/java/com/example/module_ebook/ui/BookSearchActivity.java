/*
 * Lets the user search books by the text typed in the search box and shows the matches in a
 * three-column grid, fetching more pages when scrolling reaches the end. Nothing is requested on
 * open: loadDatas only builds the presenter, and the first request comes from a search click,
 * which resets currentPage to 1. Load-more raises currentPage and sends the box's current text
 * with it; the fail and error callbacks lower it again, and the success callback uses it to choose
 * between replacing and appending. The download service is started in onCreate and cancelled and
 * stopped in onDestroy.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SearchEditText;
import com.example.module_ebook.R;
import com.example.module_ebook.adapter.BookItemAdapter;
import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.downloader.DownloadBookService;
import com.example.module_ebook.presenter.BookListConstract;
import com.example.module_ebook.presenter.BookListPresenter;

import java.util.List;

public class BookSearchActivity extends BaseActivity implements BookListConstract.View {

    RecyclerView bookRv;
    RelativeLayout backRat;
    private SearchEditText searchET;

    BookItemAdapter bookItemAdapter;

    private BookListConstract.Presenter bookListpresenter;

    /**
     * Shared page counter; a new search resets it to 1 and a failed later page rolls it back,
     * never below 1.
     */
    int currentPage = 1;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_search);

        startService(new Intent(this, DownloadBookService.class));
        initViews();
        initListener();

        loadDatas();
        initLoadMore();
    }

    public void initViews() {

        noDataIv = (ImageView)findViewById(R.id.booklist_nodataiv);
        bookRv = (RecyclerView) findViewById(R.id.bookRv);
        backRat = (RelativeLayout) findViewById(R.id.bookSearchBackRat);
        searchET = (SearchEditText) findViewById(R.id.searchET);

        GridLayoutManager lm = new GridLayoutManager(BookSearchActivity.this, 3);
        bookRv.setLayoutManager(lm);
        // The decoration uses bookItemAdapter, assigned below; offsets are only computed during
        // layout, after the adapter is set.
        bookRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewAdapterPosition();
                // view type 1 gets only a bottom gap, all others a gap on every side
                if (bookItemAdapter.getItemViewType(position) == 1)
                {
                    outRect.set(0,0,0,5);
                }else{
                    outRect.set(5, 5, 5, 5);
                }
            }
        });

        bookItemAdapter = new BookItemAdapter(BookSearchActivity.this);
        bookRv.setAdapter(bookItemAdapter);
    }

    public void loadDatas() {
        // Only creates the presenter; no request is made until a search is submitted.
        bookListpresenter = new BookListPresenter(BookSearchActivity.this);
    }

    public void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchET.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String strSearch) {

                // Each submit starts again at page 1, so the reply replaces the grid; the query is
                // read from the box's text, not from the strSearch argument.
                currentPage = 1;
                bookListpresenter.getBookList(searchET.getText().toString(), currentPage);
            }

            @Override
            public void onClearSearchClick() {

            }
        });
    }

    public void initLoadMore()
    {
        bookRv.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // There is no refresh check here: the next page is requested whenever scrolling
                // stops with the last position visible, such as 12 items with last visible
                // position 11, and it sends whatever text the box holds at that moment.
                super.onScrollStateChanged(recyclerView, newState);

                // 判断页面已经停止滚动并且上拉动作发生
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == bookItemAdapter.getItemCount())
                {
                    // Status 0 while fetching; every successful reply sets it to 2.
                    bookItemAdapter.changeMoreStatus(0);

                    currentPage += 1;
                    bookListpresenter.getBookList(searchET.getText().toString(), currentPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The grid manager is a LinearLayoutManager subclass, so this cast holds.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

    }

    @Override
    public void onGetBookListSuccess(List<BookInfo> bookLists) {

        // Page 1 replaces the grid; later pages append, and an empty later page means the results
        // are exhausted.
        if (currentPage == 1) {
            bookItemAdapter.AddHeaderItem(bookLists);
        } else {
            bookItemAdapter.AddFooterItem(bookLists);

            if(bookLists.size() == 0)
            {
                bookItemAdapter.changeMoreStatus(2);
                showToast("数据已加载完毕");
            }
        }

        bookItemAdapter.changeMoreStatus(2);
        // One adapter item counts as no results: a count of 1 gives 0 and swaps the grid for the
        // empty image.
        setEmptyNoData(bookRv, noDataIv, (bookItemAdapter.getItemCount()-1));

    }

    @Override
    public void onGeBookListFail(int code, String detailmessage) {
        // Rolls back the load-more increment, so a failed page 2 returns to 1 while page 1 stays
        // 1; this path leaves the empty-state view as it was.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShortToast(detailmessage);
    }

    @Override
    public void onGeBookListError(String detailmessage) {
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShortToast(detailmessage);
        // The error path also re-checks the empty state, so an error with an adapter count of 1
        // shows the empty image.
        setEmptyNoData(bookRv, noDataIv, (bookItemAdapter.getItemCount()-1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DownloadBookService.cancel();
        stopService(new Intent(BookSearchActivity.this, DownloadBookService.class));
    }

    @Override
    public void setPresenter(BookListConstract.Presenter presenter) {

        bookListpresenter = presenter;
    }

    /**
     * Shows either the grid or the empty image, never both.
     */
    public void setEmptyNoData(RecyclerView recyclerView, ImageView noDataIv, int dataCount) {
        if (dataCount == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }

    }


}
