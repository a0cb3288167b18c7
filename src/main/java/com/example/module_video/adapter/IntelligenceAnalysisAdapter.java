/*
 * Shows each analysis bean as a card with a title and two of its courses side by side, plus a
 * control that pages through the course list two at a time. The adapter only creates holders; the
 * holder's setData does all the binding. It resets the page index when a different bean arrives,
 * colors the card by its adapter position, fills the two course slots from the current index and
 * wires the taps. Tapping a course routes to the course screen with that course's id and name. The
 * change control moves the index and asks the adapter to rebind the same row, which runs setData
 * again with the index kept.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.IntelligenceAnalysisBean;

import java.util.List;

public class IntelligenceAnalysisAdapter extends RecyclerArrayAdapter<IntelligenceAnalysisBean> {

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Read by the holder to load resources and start Glide requests; setmContext swaps it for
     * every row bound after the change.
     */
    Context mContext;
    Animation rotateAnimation;
    public IntelligenceAnalysisAdapter(Context context) {
        super(context);
        mContext = context;
        rotateAnimation= AnimationUtils.loadAnimation(mContext, R.anim.changerotate);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntelligenceAnalysisListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }


    private class IntelligenceAnalysisListHolder extends BaseViewHolder<IntelligenceAnalysisBean> {
        private View bgView;
        private TextView analysisTitleTv;
        private TextView changeCourseTv;
        private LinearLayout courseOneLat;
        private LinearLayout courseTwoLat;
        private ImageView courseOneIv;
        private TextView courseOneTv,courseOneViewTv;
        private ImageView courseTwoIv;
        private TextView courseTwoTv,courseTwoViewTv;

        /**
         * Index of the first of the two courses on screen. The second is always currentPosition +
         * 1. The field lives on the holder and is reset to 0 when a different bean is bound.
         */
        private int currentPosition = 0;
        /**
         * The bean last bound to this holder, compared by reference. A rebind of the same bean
         * keeps the current page, while a recycled holder given another bean starts again at index
         * 0.
         */
        private IntelligenceAnalysisBean boundData;

        public IntelligenceAnalysisListHolder(ViewGroup parent) {
            super(parent, R.layout.item_intelligence_analysis);
        }

        @Override
        public void setData(IntelligenceAnalysisBean data) {
            super.setData(data);
            if (data != boundData) {
                boundData = data;
                currentPosition = 0;
            }
            bgView = $(R.id.bgView);
            analysisTitleTv = $(R.id.analysisTitleTv);
            changeCourseTv = $(R.id.changeCourseTv);
            courseOneIv = $(R.id.courseOneIv);
            courseOneTv = $(R.id.courseOneTv);
            courseOneViewTv = $(R.id.courseOneViewTv);
            courseTwoIv = $(R.id.courseTwoIv);
            courseTwoTv = $(R.id.courseTwoTv);
            courseTwoViewTv = $(R.id.courseTwoViewTv);
            courseOneLat = $(R.id.courseOneLat);
            courseTwoLat = $(R.id.courseTwoLat);
            analysisTitleTv.setText(data.getName());
            // Both course listeners read currentPosition when tapped, not when bound, so after a
            // page change they open the courses now on screen.
            courseOneLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/courses/MoreNoteCourseActivity")
                            .withString("COURSE_ID", data.getList().get(currentPosition).getCourseId())
                            .withString("COURSE_TITLE", data.getList().get(currentPosition).getCourseName())
                            .navigation();
                }
            });
            courseTwoLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses currentPosition + 1. The slot is hidden when this index is past the
                    // list end, so it can only be tapped when the index exists.
                    ARouter.getInstance().build("/courses/MoreNoteCourseActivity")
                            .withString("COURSE_ID", data.getList().get(currentPosition+1).getCourseId())
                            .withString("COURSE_TITLE", data.getList().get(currentPosition+1).getCourseName())
                            .navigation();
                }
            });
            // Equals getPosition() mod 5 for non-negative positions, cycling five color themes:
            // position 7 gives 7 - 5 = 2, the green theme, and position 10 gives 10 - 10 = 0,
            // blue.
            switch (getPosition() - (getPosition() / 5) * 5) {
                case 0:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_blue));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_blue));
                    break;
                case 1:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_red));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_red));
                    break;
                case 2:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_green));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_green));
                    break;
                case 3:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_yellow));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_yellow));
                    break;
                case 4:
                    bgView.setBackground(mContext.getResources().getDrawable(R.drawable.intelligence_bg_purple));
                    analysisTitleTv.setTextColor(mContext.getResources().getColor(R.color.hn_intelligence_purple));
                    break;
            }
            // Each slot is filled only when its index is in range. The second slot is hidden
            // when its index is out of range.
            if(currentPosition<data.getList().size()){
                Glide.with(mContext)
                        .load(data.getList().get(currentPosition).getCourseImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video)
                        .into(courseOneIv);
                courseOneTv.setText(data.getList().get(currentPosition).getCourseName());
                courseOneViewTv.setText(data.getList().get(currentPosition).getUserCount());
            }
            // INVISIBLE rather than GONE keeps the second slot's space in the layout, so a lone
            // first course keeps its width and place.
            if(currentPosition+1<data.getList().size()){
                courseTwoLat.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(data.getList().get(currentPosition+1).getCourseImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video)
                        .into(courseTwoIv);
                courseTwoTv.setText(data.getList().get(currentPosition+1).getCourseName());
                courseTwoViewTv.setText(data.getList().get(currentPosition+1).getUserCount());
            } else {
                courseTwoLat.setVisibility(View.INVISIBLE);
            }
            // Pages forward by two. A list with an odd length first gets a copy of its first
            // course appended, which grows the bean's own list. For courses [A, B, C] the list
            // becomes [A, B, C, A], the index moves from 0 to 2 because 4 > 2, and the next tap
            // returns it to 0 because 4 is not greater than 4.
            changeCourseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.getList().size()%2!=0){
                        data.getList().add(data.getList().get(0));
                    }
                    if(data.getList().size()>currentPosition+2){
                        currentPosition=currentPosition+2;
                    }else{
                        currentPosition=0;
                    }
                    // Rebinds only this row; setData sees the same bean, keeps the new index and
                    // refills both slots from it.
                    notifyItemChanged(getDataPosition());
                }
            });
        }
    }
}
