/*
 * Binds exam ranking rows, one ExamRankListBean per row, through a RecyclerArrayAdapter with a
 * single row layout. Each bind first restores the text colors captured when the holder was
 * created, then styles the row by its data position: the top three get medal images, first place
 * also gets red text, and later places get a plain number. The avatar is loaded with Glide from a
 * fixed host plus the bean's avatar path, followed by the name, group and score.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.widget.CircleImageView;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public class RankListAdapter extends RecyclerArrayAdapter<ExamRankListBean> {
    Context mContext;

    public RankListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Only delegates to the base class; the payloads list gets no extra handling here.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<ExamRankListBean> {
        /**
         * These field initializers run after the super constructor has inflated
         * item_exam_rank_list, so the view lookups find the row's views.
         */
        ImageView rankPlaceIv = $(R.id.rankPlaceIv);
        TextView rankPlaceTv = $(R.id.rankPlaceTv);
        CircleImageView rankUserHeadIv = $(R.id.rankUserHeadIv);
        TextView rankUserNameTv = $(R.id.rankUserNameTv);
        TextView rankUserGroupTv = $(R.id.rankUserGroupTv);
        TextView rankScoreTv = $(R.id.rankScoreTv);
        /**
         * These are read at creation, before any bind changes them, so they hold the layout's own
         * colors.
         */
        ColorStateList rankUserNameColors = rankUserNameTv.getTextColors();
        ColorStateList rankScoreColors = rankScoreTv.getTextColors();

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_rank_list);
        }

        @Override
        public void setData(ExamRankListBean data) {
            super.setData(data);
            rankUserNameTv.setTextColor(rankUserNameColors);
            rankScoreTv.setTextColor(rankScoreColors);
            // getDataPosition is zero-based, so case 0 is first place.
            switch (getDataPosition()) {
                case 0:
                    // Only first place gets red text. The holders are recycled, so the layout's
                    // colors are restored above before every bind.
                    rankUserNameTv.setTextColor(mContext.getResources().getColor(R.color.exam_red));
                    rankScoreTv.setTextColor(mContext.getResources().getColor(R.color.exam_red));
                    rankPlaceIv.setImageResource(R.mipmap.rank_one);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                case 1:
                    rankPlaceIv.setImageResource(R.mipmap.rank_two);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                case 2:
                    rankPlaceIv.setImageResource(R.mipmap.rank_three);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                default:
                    // INVISIBLE keeps the medal slot's space in the layout; the number shown is
                    // the position plus one, e.g. data position 3 shows "4".
                    rankPlaceIv.setVisibility(View.INVISIBLE);
                    rankPlaceTv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setText("" + (getDataPosition() + 1));
                    break;
            }
            // The same default avatar is shown while loading and on failure;
            // DiskCacheStrategy.RESULT caches the final transformed image rather than the source.
            Glide.with(mContext)
                    .load("http://www.exam-portal.example/" + data.getAvatar())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(rankUserHeadIv);
            rankUserNameTv.setText(data.getUserName());
            rankUserGroupTv.setText(data.getGroupName());
            rankScoreTv.setText(data.getExamScore());
        }
    }
}
