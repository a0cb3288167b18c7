/*
 * Binds comment records to rows of a recycler list, where each holder fills the avatar, author,
 * date and text from a PhotoCommentBean. Top-level comments, those with parent id 0, also show a
 * reply count. Tapping one opens PhotoCommentActivity with that comment's id and main id so its
 * replies can be listed. Replies hide the count and do nothing when tapped. The constructor's
 * context is kept for image loading and for starting that activity.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.R;
import com.example.module_photowall.activity.PhotoCommentActivity;
import com.example.module_photowall.bean.PhotoCommentBean;

import java.util.List;

public class PhotoCommentAdapter extends RecyclerArrayAdapter<PhotoCommentBean> {

    Context mContext;

    public PhotoCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so the list uses a single row layout.
        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only defers to the base class; payloads get no special handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PhotoListHolder extends BaseViewHolder<PhotoCommentBean> {

        private ImageView authorHeadIv = $(R.id.authorHeadIv);
        private TextView commentAuthorTv = $(R.id.commentAuthorTv);
        private TextView commentDateTv = $(R.id.commentDateTv);
        private TextView commentContentTv = $(R.id.commentContentTv);
        private TextView commentCount_Tv = $(R.id.commentCount_Tv);


        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_comment);

        }

        @Override
        public void setData(PhotoCommentBean data) {
            super.setData(data);
            // The avatar path is appended to a fixed host, and the default avatar shows both while
            // loading and when the load fails.
            Glide.with(mContext)
                    .load("http://www.photowall.example/" + data.getPhotoUrl())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(authorHeadIv);
            commentAuthorTv.setText(data.getUserName());
            // Keeps the first ten characters of the date, so a value like 2020-01-02 10:00:00
            // becomes 2020-01-02; a string shorter than ten characters makes substring throw.
            commentDateTv.setText(data.getCreateDate().substring(0, 10));
            commentContentTv.setText(data.getContent());

            // Visibility is set in both branches because holders are reused; a row that showed a
            // count must hide it when rebound to a reply.
            if (data.getParentId() == 0) {
                commentCount_Tv.setVisibility(View.VISIBLE);
                commentCount_Tv.setText(data.getReplyCount() + "条");
            } else {
                commentCount_Tv.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener, so the click always reads the bean of the
            // row currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receiving activity gets the parent comment id under the key ParentId and
                    // the main id under MainId.
                    if (data.getParentId() == 0){
                        //评论下面还有子评论
                        Intent intent = new Intent(mContext, PhotoCommentActivity.class);
                        //父类评论id
                        intent.putExtra("ParentId", data.getId());
                        //主id
                        intent.putExtra("MainId", data.getMainId());
                        mContext.startActivity(intent);
                    }
                }
            });

        }
    }
}
