/*
 * Shows a paged three-column grid of books, filled through a presenter whose callbacks come back
 * to this activity. onCreate starts the download service, binds views and click handlers, requests
 * page 1, then wires pull-to-refresh and scroll-to-end paging; onDestroy cancels and stops the
 * same service. The field currentPage is the shared state: refresh resets it to 1, load-more
 * raises it before asking for the next page, and the fail and error callbacks lower it again. The
 * success callback reads it to decide whether to replace the list or append to it.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module_ebook.R;
import com.example.module_ebook.adapter.BookItemAdapter;
import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.downloader.DownloadBookService;
import com.example.module_ebook.presenter.BookListConstract;
import com.example.module_ebook.presenter.BookListPresenter;

import java.util.List;

/**
 * Registered under this path so the router can open the screen by path.
 */
@Route(path = "/ebook/BookListActivity")
public class BookListActivity extends BaseActivity implements BookListConstract.View {

    RecyclerView bookRv;
    RelativeLayout searchBookRat;
    RelativeLayout backRat;
    SwipeRefreshLayout bookSrlt;

    private ImageView noDataIv;

    BookItemAdapter bookItemAdapter;

    /**
     * Created in loadDatas; setPresenter can replace it.
     */
    private BookListConstract.Presenter bookListpresenter;

    /**
     * Page most recently requested, starting at 1; the failure callbacks never lower it below 1.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_list);

        // Paired with the cancel and stopService calls in onDestroy.
        startService(new Intent(this, DownloadBookService.class));
        initViews();
        initListener();

        // Runs after initViews so the adapter and views exist when the response callbacks write
        // into them.
        loadDatas();

        initPullRefresh();
        initLoadMore();
    }

    public void initViews() {

        noDataIv = (ImageView)findViewById(R.id.booklist_nodataiv);
        bookRv = (RecyclerView) findViewById(R.id.bookRv);
        searchBookRat = (RelativeLayout) findViewById(R.id.searchBookRat);
        backRat = (RelativeLayout) findViewById(R.id.bookBackRat);

        bookSrlt = (SwipeRefreshLayout) findViewById(R.id.bookSrlt);

        GridLayoutManager lm = new GridLayoutManager(BookListActivity.this, 3);
        bookRv.setLayoutManager(lm);
        // The decoration reads bookItemAdapter, which is only assigned a few lines below; this
        // works because offsets are asked for during layout, after setAdapter.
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

        bookItemAdapter = new BookItemAdapter(this);
        bookRv.setAdapter(bookItemAdapter);

        // Posted to the view's queue so it runs after onCreate returns; it marks the first page
        // load started by loadDatas, and the page-1 success or either failure callback turns it
        // off.
        bookSrlt.post(new Runnable() {
            @Override
            public void run() {
                bookSrlt.setRefreshing(true);
            }
        });


    }

    public void loadDatas() {
        // A new presenter bound to this view is built on each call.
        bookListpresenter = new BookListPresenter(this);
        bookListpresenter.getBookList(currentPage);
    }

    public void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBookRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookListActivity.this, BookSearchActivity.class);
                intent.putExtra("SRARCH_TYPE", "bookList");
                startActivity(intent);
            }
        });
    }

    public void initPullRefresh()
    {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload waits 500 ms, then resets to page 1, so the reply replaces the list
                // instead of appending.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        currentPage = 1;
                        bookListpresenter.getBookList(currentPage);

                    }
                }, 500);
            }
        });
    }

    public void initLoadMore()
    {
        bookRv.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Refreshed on every scroll callback so the idle check compares against the latest
            // position.
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next-page request fires only when scrolling stops with the last adapter
                // position visible and no refresh running; with 10 items and last visible position
                // 9, 9 + 1 == 10 triggers it.
                super.onScrollStateChanged(recyclerView, newState);

                // 判断页面已经停止滚动并且上拉动作发生
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == bookItemAdapter.getItemCount() && !bookSrlt.isRefreshing())
                {
                    // Status 0 is set while the next page is fetched; every successful reply sets
                    // it to 2.
                    bookItemAdapter.changeMoreStatus(0);
                    // The page is advanced before the request, and a failure rolls it back.
                    currentPage += 1;
                    bookListpresenter.getBookList(currentPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in initViews.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

    }

    @Override
    public void onGetBookListSuccess(List<BookInfo> bookLists) {

        // currentPage tells which request this reply answers: page 1 (first load or refresh)
        // replaces the list through AddHeaderItem, higher pages append through AddFooterItem.
        if (currentPage == 1) {
            bookSrlt.setRefreshing(false);
            bookItemAdapter.AddHeaderItem(bookLists);
        } else {
            bookItemAdapter.AddFooterItem(bookLists);

            // An empty later page means no more data, and the toast says loading has finished.
            if(bookLists.size() == 0)
            {
                bookItemAdapter.changeMoreStatus(2);
                showToast("数据已加载完毕");
            }
        }

        // Status ends at 2 after every successful reply, whether or not the page had items.
        bookItemAdapter.changeMoreStatus(2);
        // The adapter count minus one is passed as the data count, so an adapter reporting 1 item
        // hides the grid and shows the empty image.
        setEmptyNoData(bookRv, noDataIv, (bookItemAdapter.getItemCount()-1));
    }

    @Override
    public void onGeBookListFail(int code, String detailmessage) {
        // Undoes the load-more increment so the same page is asked for next time; a failed page 3
        // leaves currentPage at 2, while page 1 stays 1.
        if (currentPage > 1) {
            currentPage--;
        }
        bookSrlt.setRefreshing(false);
        ToastUtils.showShortToast(detailmessage);

    }

    @Override
    public void onGeBookListError(String detailmessage) {
        // Same rollback as onGeBookListFail; this path also re-checks the empty-state image.
        if (currentPage > 1) {
            currentPage--;
        }
        bookSrlt.setRefreshing(false);
        ToastUtils.showShortToast(detailmessage);
        setEmptyNoData(bookRv, noDataIv, (bookItemAdapter.getItemCount()-1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels through the service's static method before stopping the service started in
        // onCreate.
        DownloadBookService.cancel();
        stopService(new Intent(BookListActivity.this, DownloadBookService.class));
    }

    @Override
    public void setPresenter(BookListConstract.Presenter presenter) {

        bookListpresenter = presenter;
    }

    /**
     * Switches between the grid and the empty image; after each call exactly one of them is
     * visible.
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
