/*
 * Adapter for a RecyclerView list of books that always reports one extra position after the books,
 * the footer. The footer's look follows mLoadMoreStatus, set through changeMoreStatus.
 * AddHeaderItem replaces the books for a refresh and AddFooterItem appends a page, each redrawing
 * the whole list. Tapping a book opens PdfOnlineActivity when it has a BookUrl, otherwise
 * BookReadActivity with its id.
 */
package com.example.module_ebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module_ebook.R;
import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.ui.BookReadActivity;
import com.example.module_ebook.ui.PdfOnlineActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a paged grid of books, with one extra footer row after the data that
 * shows the load-more state. A book with a PDF opens online, any other in the chapter reader.
 */
public class BookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is changed only through AddHeaderItem and AddFooterItem, which keep the
     * adapter notified.
     */
    List<BookInfo> mDatas;
    Context mContext;
    LayoutInflater mInflater;
    //item类型
    private static final int TYPE_ITEM = 0;
    //底部FootView
    private static final int TYPE_FOOTER = 1;
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE=0;
    //正在加载中
    public static final int LOADING_MORE=1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE=2;

    //上拉加载更多状态-默认为0
    private int mLoadMoreStatus=0;

    public BookItemAdapter(Context context){
        this.mContext=context;
        this.mInflater=LayoutInflater.from(context);
        mDatas=new ArrayList<>();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCoverIv;
        TextView bookNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bookCoverIv=itemView.findViewById(R.id.bookCoverIv);
            bookNameTv=itemView.findViewById(R.id.bookNameTv);
        }
    }

    //FootView视图加载完成
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText= itemView.findViewById(R.id.tvLoadText);
            mPbLoad= itemView.findViewById(R.id.pbLoad);
            mLoadLayout=  itemView.findViewById(R.id.loadLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only the last position gets the footer
        // layout.
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_book, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            final BookInfo bookInfo= mDatas.get(position);
            // A listener is set on every bind because holders are recycled, and capturing the
            // bound book ties the tap to the item now shown.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // An empty or null BookUrl selects the chapter reader.
                    if (!TextUtils.isEmpty(bookInfo.getBookUrl())) {
                        intent = new Intent(mContext, PdfOnlineActivity.class);
                        intent.putExtra("Url", bookInfo.getBookUrl());
                    } else {
                        intent = new Intent(mContext, BookReadActivity.class);
                        // The id goes as a String because BookReadActivity reads BookId with
                        // getStringExtra; id 12 becomes "12".
                        intent.putExtra("BookId", bookInfo.getId() + "");
                    }
                    intent.putExtra("title", bookInfo.getBookName());
                    mContext.startActivity(intent);
                }
            });
            itemViewHolder.bookNameTv.setText(bookInfo.getBookName());
            // Shows the default picture while loading and also when the load fails.
            Glide.with(mContext)
                    .load(bookInfo.getBookImg())
                    .error(R.mipmap.info_default_pic)
                    .placeholder(R.mipmap.info_default_pic)
                    .into(itemViewHolder.bookCoverIv);
        }else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status other than the three constants matches no case, leaving the footer as it
            // was last bound.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    // The layout is hidden rather than the footer removed, so the extra position
                    // remains.
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 books the count is 4, positions 0 to 2 are books
        // and 3 is the footer; with no books, position 0 is the footer alone.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Replaces the whole list, as a refresh does.
     */
    public void AddHeaderItem(List<BookInfo> items) {
        mDatas.clear();
        // Inserting at index 0 of the just-cleared list keeps the given order.
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Appends a loaded page after the current items.
     */
    public void AddFooterItem(List<BookInfo> items) {
        // Inserting at size() appends, so the new page follows the current items in its own order.
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }

    /**
     * The whole list is redrawn so that the footer rebinds with the new status.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, present even when there are no books.
        return mDatas.size()+1;
    }
}
