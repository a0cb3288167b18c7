/*
 * Turns a list of NoticeInfo items into rows from item_notice_list on the RecyclerArrayAdapter
 * base. Each row shows the title, the part of the creation time before the first space, and an
 * image when one is present. Tapping a row opens WebActivity with the notice content as the URL
 * extra. OnCreateViewHolder makes the holders and setData fills them.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_article.R;
import com.example.module_article.bean.NoticeInfo;

import java.util.List;

/**
 * 通知公告
 * */
public class NoticeListAdapter extends RecyclerArrayAdapter<NoticeInfo> {

    /**
     * Used for Glide and for starting WebActivity. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    Context mContext;

    public NoticeListAdapter(Context context) {

        super(context);

        mContext = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolderTable(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class.
        super.onBindViewHolder(holder, position, payloads);
    }


    private class CourseListHolderTable extends BaseViewHolder<NoticeInfo> {

        /**
         * These lookups run after the super constructor has inflated the layout, so the views
         * exist.
         */
        private TextView noticeNameTv = $(R.id.noticeNameTv);
        private TextView noticeTimeTv = $(R.id.noticeTimeTv);
        private ImageView noticeImgIv = $(R.id.noticeImgIv);


        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_notice_list);
        }

        @Override
        public void setData(final NoticeInfo data) {
            super.setData(data);

            noticeNameTv.setText(data.getNoticeTitle());
            // A "day time" value keeps only the day part; a value with no space is shown whole.
            noticeTimeTv.setText(data.getNoticeCreatedate().split(" ")[0]);


            // A null or empty image collapses with GONE. The else branch restores VISIBLE for
            // recycled holders.
            if(TextUtils.isEmpty(data.getNoticeImg())){

                noticeImgIv.setVisibility(View.GONE);

            }else{

                noticeImgIv.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(data.getNoticeImg()).error(R.mipmap.info_default_pic).placeholder(R.mipmap.info_default_pic).into(noticeImgIv);

            }


            // Replaced on every bind and captures this row's data. Unlike the article adapters,
            // only the URL and Title extras are sent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    intentInfo.putExtra("URL", data.getNoticeContent());
                    intentInfo.putExtra("Title","详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);

                }
            });

        }


    }

}
