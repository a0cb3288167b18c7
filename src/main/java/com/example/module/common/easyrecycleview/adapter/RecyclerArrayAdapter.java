/*
 * Keeps the item list together with a small state machine for one trailing footer row. Data rows
 * come from the subclass's OnCreateViewHolder and are filled through BaseViewHolder.setData. The
 * footer row is a bare FrameLayout whose content is replaced on every bind according to
 * footerState. Every state change goes through showFooter, which clears the loading flag and
 * notifies the whole data set, so the footer is bound again. Binding while in the MORE state posts
 * one load request to the main looper, and the loading flag keeps later binds from asking again
 * until the next state change.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Array-backed adapter with an optional paging footer. Once setMore, setNoMore or setError has
 * been called, the last row is the footer, so getItemCount() is the data count plus one. The
 * footer shows nothing until data is added; then the more view, whose showing asks the listener
 * for the next page; an empty page shows the no-more view, pauseMore the error view (a click on it
 * asks again). Layout 0 (or a null view) means a footer with no view, just the trigger.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Every data row uses view type 0, so this value never collides with a data row.
     */
    private static final int TYPE_FOOTER = -1001;
    private static final int HIDE = 0;
    private static final int MORE = 1;
    private static final int NO_MORE = 2;
    private static final int ERROR = 3;

    private final List<T> mObjects;

    /**
     * Used to move load callbacks out of the bind pass.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once set, this is never cleared. Hiding the footer only empties its content; the extra row
     * stays.
     */
    private boolean hasFooter;
    private int footerState = HIDE;
    /**
     * Set when a load request is posted and cleared by the next showFooter.
     */
    private boolean loading;
    private int moreRes;
    private int noMoreRes;
    private int errorRes;
    private View moreView;
    private View noMoreView;
    private View errorView;
    private OnLoadMoreListener onLoadMoreListener;
    private OnMoreListener onMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public RecyclerArrayAdapter(Context context) {
        mObjects = new ArrayList<>();
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        // Copies the array into an ArrayList so that add and remove work; the list from
        // Arrays.asList alone has a fixed size.
        mObjects = new ArrayList<>(Arrays.asList(objects));
    }

    /**
     * The framework's onCreateViewHolder handles the footer type first and passes every other view
     * type to this method.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        setMore(layoutRes, null, listener, null);
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        setMore(0, view, listener, null);
    }

    public void setMore(int layoutRes, OnMoreListener listener) {
        setMore(layoutRes, null, null, listener);
    }

    /** Also re-arms paging when there is data, e.g. after the no-more view was shown. */
    private void setMore(int layoutRes, View view, OnLoadMoreListener loadMoreListener, OnMoreListener moreListener) {
        // Both listener fields are overwritten, so only the kind passed by the most recent setMore
        // call stays active.
        moreRes = layoutRes;
        moreView = view;
        onLoadMoreListener = loadMoreListener;
        onMoreListener = moreListener;
        hasFooter = true;
        // With no data, the state is left as it is (HIDE at first), and the first addAll decides
        // what the footer shows.
        if (!mObjects.isEmpty()) {
            showFooter(MORE);
        }
    }

    public void setNoMore(int layoutRes) {
        noMoreRes = layoutRes;
        // Dropping the cached view forces the new layout to be inflated on the next NO_MORE bind.
        // No notify is sent, so nothing changes on screen until the next state change.
        noMoreView = null;
        hasFooter = true;
    }

    public void setError(int layoutRes) {
        errorRes = layoutRes;
        errorView = null;
        hasFooter = true;
    }

    /** Shows the error view in place of the more view; paging waits for a click on it. */
    public void pauseMore() {
        showFooter(ERROR);
    }

    /** A non-empty page keeps paging on; an empty one shows the no-more view. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        boolean more = collection != null && !collection.isEmpty();
        // Worked example: 20 new items with a load listener set gives MORE, and a request is sent
        // on the next footer bind. A null or empty page gives NO_MORE. A non-empty page with no
        // listener gives HIDE.
        showFooter(more ? (onLoadMoreListener != null || onMoreListener != null ? MORE : HIDE) : NO_MORE);
    }

    /**
     * Callers pass true and false alike for first and later pages, so the flag changes nothing:
     * the items are added and shown either way.
     */
    public void addAll(Collection<? extends T> collection, boolean isRefresh) {
        addAll(collection);
    }

    public void remove(int position) {
        // The position indexes the data, not the footer, and an index past the data makes the list
        // throw. The footer state is left unchanged.
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // The footer row stays but shows nothing; the next non-empty addAll turns paging back on.
        showFooter(HIDE);
    }

    /** The live backing list; callers may change it and then notify. */
    public List<T> getAllData() {
        return mObjects;
    }

    private void showFooter(int state) {
        footerState = state;
        loading = false;
        // A full notify rather than a range notify, because the footer's position moves with the
        // data size.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a footer set gives a count of 11, and position 10 is the
        // footer.
        return mObjects.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter && position == mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
        } else {
            // The holder is a raw type, so setData receives the item without any generic check.
            holder.setData(mObjects.get(position));
        }
    }

    private void bindFooter(FrameLayout footer) {
        // The same footer holder is reused across states, so the previous state's view is removed
        // first.
        footer.removeAllViews();
        View view = footerView(footer);
        if (view != null) {
            // A cached view can still belong to another footer holder the list created, and a view
            // can have only one parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            footer.addView(view);
        }
        // Allows one request per entry into MORE, however many times the footer is bound again.
        if (footerState == MORE && !loading) {
            loading = true;
            // Posted, so the listener never changes the adapter while the list is laid out.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted task runs, so a listener swapped in
                    // after posting is the one that gets called.
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    } else if (onMoreListener != null) {
                        onMoreListener.onMoreShow();
                    }
                }
            });
        }
    }

    private View footerView(ViewGroup parent) {
        switch (footerState) {
            case MORE:
                // A view passed to setMore(View, ...) is used as it is and gets no click handler.
                // An inflated view forwards clicks only when an OnMoreListener is set.
                if (moreView == null && moreRes != 0) {
                    moreView = inflate(moreRes, parent);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onMoreListener != null) {
                                onMoreListener.onMoreClick();
                            }
                        }
                    });
                }
                return moreView;
            case NO_MORE:
                if (noMoreView == null && noMoreRes != 0) {
                    noMoreView = inflate(noMoreRes, parent);
                }
                return noMoreView;
            case ERROR:
                if (errorView == null && errorRes != 0) {
                    errorView = inflate(errorRes, parent);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going back to MORE binds the footer again, which posts a new load
                            // request.
                            showFooter(MORE);
                        }
                    });
                }
                return errorView;
            default:
                return null;
        }
    }

    private static View inflate(int layoutRes, ViewGroup parent) {
        // Inflated without attaching; bindFooter adds the view to the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** In a grid the footer spans the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a grid manager that is already set when the adapter attaches gets this lookup; one
        // set later keeps its own lookup.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // Data rows keep whatever spans the previous lookup gave them.
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }
}
