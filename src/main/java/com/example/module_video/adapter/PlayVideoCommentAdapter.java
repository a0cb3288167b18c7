/*
 * Shows course comments between an optional header view at position 0 and a load-more footer at
 * the last position. getItemCount adds two slots to the comment count, getItemViewType picks the
 * type from the position, and onBindViewHolder maps item positions back to list indexes by
 * subtracting one. The host supplies pages through AddHeaderItem, which replaces the list, and
 * AddFooterItem, which appends to it. It drives the footer through changeMoreStatus.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.CourseCommentBean;
import com.example.module_video.widget.MyRatingBar;

import java.util.List;

public class PlayVideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer states passed to changeMoreStatus; they are a separate set of values from the view
     * types below, even where the numbers match.
     */
    public static final int LOADING_MORE = 1;//正在加载更多
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int NO_LOAD_MORE = 2;//没有更多数据了
    private static final int TYPE_ITEM = 0;  // 正常item.
    private static final int TYPE_FOOTER = 1;  // LoadMore.
    private static final int TYPE_HEADER = 2;  //添加头

    private View mHeaderView;
    /**
     * Starts as NO_LOAD_MORE, so the footer stays hidden until the host sets another state.
     */
    private int mLoadMoreStatus = NO_LOAD_MORE;

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The item count always includes the header slot, so the slot at 0 changes rather than
        // being inserted.
        notifyItemChanged(0);
    }


    Context mContext;
    LayoutInflater mInflater;
    /**
     * The caller's list, stored without a copy; AddHeaderItem and AddFooterItem change it in
     * place, so the caller sees those changes too.
     */
    List<CourseCommentBean> mDatas;


    public PlayVideoCommentAdapter(Context context, List<CourseCommentBean> Datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = Datas;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type yields a holder around the supplied header view only when one has been
        // set.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ItemViewHolder(mHeaderView);
        }
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_commect, parent, false);
            return new ItemViewHolder(itemView);
        }
        if (viewType == TYPE_FOOTER) {
            View itemView = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(itemView);
        }

        return null;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView comment_name, comment_date, comment_content;
        ImageView comment_image;
        MyRatingBar comment_RatingBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the comment views, so the lookups are skipped and the
            // fields stay null. onBindViewHolder returns at once for the header position and never
            // reads them.
            if (itemView == mHeaderView) {
                return;
            }
            this.itemView = itemView;
            comment_name = itemView.findViewById(R.id.comment_name);
            comment_date = itemView.findViewById(R.id.comment_date);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_image = itemView.findViewById(R.id.comment_image);
            comment_RatingBar = itemView.findViewById(R.id.comment_RatingBar);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof ItemViewHolder) {
                if (mDatas.size() <= 0) {
                    return;
                }
                // Positions are offset by one for the header: with 3 comments, positions 1 to 3
                // read indexes 0 to 2.
                CourseCommentBean mCloudServiceBean = mDatas.get(position - 1);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                if (mCloudServiceBean != null) {
                    viewHolder.comment_name.setText(mCloudServiceBean.getUserName());
                    viewHolder.comment_content.setText(mCloudServiceBean.getContent());
                    viewHolder.comment_date.setText(mCloudServiceBean.getPostDate());
                    viewHolder.comment_RatingBar.setStar(mCloudServiceBean.getScore());
                }
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            // The pull-up and loading states show the footer layout with their own text;
            // NO_LOAD_MORE hides it with GONE.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    footViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so an empty list still yields the header at 0 and the
        // footer at 1. With 3 comments the count is 5 and position 4 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /*** 添加数据 */
    public void AddHeaderItem(List<CourseCommentBean> items) {
        // Clears before adding, so the list holds only the new page; the whole view is then
        // redrawn.
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    public void AddFooterItem(List<CourseCommentBean> items) {
        // Appends the new page after the existing comments and redraws every row, footer included.
        mDatas.addAll(mDatas.size(), items);
        (PlayVideoCommentAdapter.this).notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        (PlayVideoCommentAdapter.this).notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra slots for the header and footer, counted even when no header view has been
        // set.
        return mDatas.size() + 2;
    }
}
