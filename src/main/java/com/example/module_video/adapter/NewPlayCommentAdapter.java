/*
 * Lists a video's comment beans, each row showing a fixed avatar, the author, date and text, with
 * a delete control shown only for comments flagged as deletable. Tapping delete removes nothing
 * itself: it hands the comment id and the row's data position to the registered
 * DeleteCommentListener and leaves the removal to it.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.bean.CourseEvaInfo;

import java.util.List;

public class NewPlayCommentAdapter extends RecyclerArrayAdapter<CourseEvaInfo.ListBean> {
    Context mContext;

    public NewPlayCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoListHolder(parent);
    }


    private class PhotoListHolder extends BaseViewHolder<CourseEvaInfo.ListBean> {
        private ImageView authorHeadIv;
        private TextView commentAuthorTv;
        private TextView commentDateTv;
        private TextView commentContentTv;
        private TextView commentCount_Tv;
        private TextView commentDeleteTv;

        /**
         * Views are looked up once here, since the holder keeps the same layout across every bind.
         */
        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_newplay_comment);
            authorHeadIv = $(R.id.authorHeadIv);
            commentAuthorTv = $(R.id.commentAuthorTv);
            commentDateTv = $(R.id.commentDateTv);
            commentContentTv = $(R.id.commentContentTv);
            commentCount_Tv = $(R.id.commentCount_Tv);
            commentDeleteTv = $(R.id.commentDeleteTv);
        }

        /**
         * 删除指定位置的数据并刷新界面
         */
        public void deleteDataByPosition(int position) {
            // Removes by index from the adapter's whole data list, then redraws all rows rather
            // than animating the single removal.
            getAllData().remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void setData(CourseEvaInfo.ListBean data) {
            super.setData(data);
            authorHeadIv.setImageResource(R.drawable.avatar);
            commentAuthorTv.setText(data.getUserName());
            commentDateTv.setText(data.getPostDate());
            commentContentTv.setText(data.getContent());
            commentCount_Tv.setVisibility(View.GONE);
            // Visibility is set in both branches because holders are recycled, so a row without
            // the flag must hide a control that an earlier row showed.
            if (data.isDelFlag()) {
                commentDeleteTv.setVisibility(View.VISIBLE);
            } else {
                commentDeleteTv.setVisibility(View.GONE);
            }
            // The id becomes a String by concatenation with "", and the position is read at tap
            // time through getDataPosition, so it matches the row's current place. Until a
            // listener is set, taps do nothing.
            commentDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteCommentListener != null) {
                        deleteCommentListener.deleteComment("" + data.getCommentId(), getDataPosition());
                    }
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Implemented by the host screen to delete a comment; it receives the id as a string and the
     * data position of the tapped row.
     */
    public interface DeleteCommentListener {
        void deleteComment(String commentId, int position);
    }

    public DeleteCommentListener deleteCommentListener;

    public void setDeleteCommentListener(DeleteCommentListener deleteCommentListener) {
        this.deleteCommentListener = deleteCommentListener;
    }

}
