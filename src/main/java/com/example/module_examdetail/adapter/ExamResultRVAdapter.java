/*
 * Shows exam results as a RecyclerView of numbered cells, one per Boolean in mDatas, styled as
 * correct or wrong. The cell at currentItem gets the white-text selected variant. A tap passes the
 * cell's position to the ItemClickListener, and the caller can move the highlight with
 * setCurrentItem. AddHeaderItem replaces the whole data set.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module_examdetail.R;

import java.util.ArrayList;
import java.util.List;

public class ExamResultRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Boolean> mDatas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be set through setItemClickListener before any cell is tapped, since onClick calls it
     * directly.
     */
    public ItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first cell shows as selected until setCurrentItem is called.
     */
    private int currentItem = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    public ExamResultRVAdapter(Context context, List<Boolean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the item and footer types produce a holder; any other type returns null.
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = inflater.inflate(R.layout.item_exam_result_gridview, parent, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
                return itemViewHolder;
            case TYPE_FOOTER:
                itemView = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
                FooterViewHolder footViewHolder = new FooterViewHolder(itemView);
                return footViewHolder;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Boolean aBoolean = mDatas.get(position);
            itemViewHolder.examNumTv.setText(position+1+"");
            if (aBoolean == true) {
                // Unlike the grid adapter there is no needChange flag, so the current cell is
                // always drawn selected.
                if (currentItem == position) {
                    itemViewHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.true_select));
                    itemViewHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    itemViewHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.true_normal));
                    itemViewHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.exam_correct));
                }
            } else {
                //这里设置为错误状态
                if (currentItem == position) {
                    //设置点击状态下选中
                    itemViewHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.false_select));
                    itemViewHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    //设置错误状态下背景
                    itemViewHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.false_normal));
                    itemViewHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.hn_red));

                }
            }
            // The listener captures the position bound here; a rebind after a data change attaches
            // a new listener with the new position.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.setItemClick(position);
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws all cells so only the new position keeps the selected look.
     */
    public void setCurrentItem(int position) {
        this.currentItem = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The constructor keeps the caller's list, so clearing here also empties that list; the new
     * items then become the full data set.
     */
    public void AddHeaderItem(List<Boolean> items) {
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Holds the number TextView found once, so binding does not search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView examNumTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            examNumTv = itemView.findViewById(R.id.examNumTv);
        }

    }

    //上拉加载更多
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) itemView. findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    /**
     * Receives the position of the tapped result cell.
     */
    public interface ItemClickListener {
        public void setItemClick(int position);
    }
}
