/*
 * Extends the shared RecyclerArrayAdapter, which holds the LiveListBean list and calls setData on
 * a LiveHolder for each row. Every row inflates item_live_list, loads its cover with Glide, fills
 * in two texts, and on a tap passes its bean to the listener set through setItemClick.
 */
package com.example.module.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.live.R;
import com.example.module.live.bean.LiveListBean;

/**
 * Live rows (cover, subject, description); a tap hands the row's bean to the ItemClick.
 */
public class LiveListAdapter extends RecyclerArrayAdapter<LiveListBean> {

    private ItemClick itemClick;

    public LiveListAdapter(Context context) {
        super(context);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so all rows look alike.
        return new LiveHolder(parent);
    }

    public interface ItemClick {
        void onItemClick(LiveListBean bean);
    }

    private class LiveHolder extends BaseViewHolder<LiveListBean> {
        ImageView liveThumbIv;
        TextView liveSubjectTv, liveDescTv;

        LiveHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list);
            liveThumbIv = $(R.id.liveThumbIv);
            liveSubjectTv = $(R.id.liveSubjectTv);
            liveDescTv = $(R.id.liveDescTv);
        }

        @Override
        public void setData(final LiveListBean data) {
            // The same default image stands in while loading and on failure, so a row never shows
            // an empty cover.
            Glide.with(itemView.getContext()).load(data.getThumb()).placeholder(R.mipmap.info_default_video)
                    .error(R.mipmap.info_default_video).into(liveThumbIv);
            liveSubjectTv.setText(data.getSubject());
            liveDescTv.setText(data.getDesc());
            // The click listener is set again on each bind, so a recycled row passes its current
            // bean and not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClick(data);
                }
            });
        }
    }
}
