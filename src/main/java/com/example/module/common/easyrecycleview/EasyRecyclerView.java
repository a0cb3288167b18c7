/*
 * Stacks a list and three centred status views in one frame and keeps at most one of them visible:
 * either the list, or one of the progress, empty and error views. The caller attaches an adapter
 * through setAdapter or setAdapterWithProgress, and a single shared observer is registered on it.
 * Every visibility switch goes through show, which also stops the refresh spinner. showEmpty and
 * showError bring in a status view, and paging is handed to RecyclerArrayAdapter, which draws the
 * footer inside the list.
 */
package com.example.module.common.easyrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.easyrecycleview.swipe.SwipeRefreshLayout;

/**
 * A RecyclerView inside a pull-to-refresh layout, with progress, empty and error views. Any change
 * of the adapter's data ends the refresh and shows the list again.
 */
public class EasyRecyclerView extends FrameLayout {
    private SwipeRefreshLayout swipe;
    private RecyclerView recycler;
    private View progressView;
    private View emptyView;
    private View errorView;

    /**
     * A single instance, so attach can unregister it from the old adapter. All four callbacks lead
     * to the list, so a removal that leaves no data still shows the list rather than the empty
     * view.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRecycler();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecycler();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showRecycler();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list sits inside the swipe layout, so a pull on the list triggers the refresh.
        swipe = new SwipeRefreshLayout(context);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipe, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = new ProgressBar(context);
        emptyView = message(context, "暂无数据");
        errorView = message(context, "加载失败");
        // The status views are added after the swipe layout, so they draw above it, centred, and
        // they start hidden.
        for (View v : new View[]{progressView, emptyView, errorView}) {
            v.setVisibility(GONE);
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        // The list shows at once, even before any data has arrived.
        showRecycler();
    }

    /** The progress view shows until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        show(progressView);
    }

    private void attach(RecyclerView.Adapter adapter) {
        // Unregistering here means a replaced adapter can no longer switch views in this layout.
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().unregisterAdapterDataObserver(observer);
        }
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    /** Binds the load-more footer, from the given layout, to the adapter. */
    public void setOnLoadMoreListener(int layoutRes, RecyclerArrayAdapter adapter, RecyclerArrayAdapter.OnLoadMoreListener listener) {
        // The footer lives in the adapter. The adapter passed here must be the one set on this
        // view for the footer to appear in this list.
        adapter.setMore(layoutRes, listener);
    }

    public void setRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        swipe.setColorSchemeColors(colors);
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipe;
    }

    /** Touches go to the list itself, which is the view that receives them. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        recycler.setOnTouchListener(listener);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * With items already listed (a later page failed) the adapter's error footer is shown and the
     * list stays; otherwise the error view takes the list's place.
     */
    public void showError() {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Any other adapter type, or an empty list, falls through to the full-screen error view.
        if (adapter instanceof RecyclerArrayAdapter && !((RecyclerArrayAdapter) adapter).getAllData().isEmpty()) {
            ((RecyclerArrayAdapter) adapter).pauseMore();
        } else {
            show(errorView);
        }
    }

    private void showRecycler() {
        show(null);
    }

    /**
     * A null argument means the list. Stopping the spinner first means a finished load, whatever
     * its outcome, never leaves the spinner running.
     */
    private void show(View shown) {
        swipe.setRefreshing(false);
        recycler.setVisibility(shown == null ? VISIBLE : GONE);
        // Checks identity, so exactly the requested status view becomes visible and the other two
        // are hidden.
        for (View v : new View[]{progressView, emptyView, errorView}) {
            v.setVisibility(v == shown ? VISIBLE : GONE);
        }
    }
}
