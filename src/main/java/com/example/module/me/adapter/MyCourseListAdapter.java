/*
 * Recycler adapter for the user's own course list. Each row loads the cover image with Glide,
 * using a rounded-corner transform and a default image for loading and errors. It sets the title
 * in a font loaded from assets, shows credits and study progress, and hands the type display and
 * click navigation to CourseTypeShowUtils. The adapter keeps no click listener of its own; tapping
 * a row calls CourseTypeShowUtils.showTypeGoto with the bound course.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.GlideRoundTransform;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.utils.DensityUtil;
import com.example.module.me.R;

import java.util.List;

public class MyCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;

    public MyCourseListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<CourseInfoBean> {
        private ImageView myCourseIv = $(R.id.myCourseIv);
        private TextView myCourseTitleTv = $(R.id.myCourseTitleTv);
        private TextView myCourseTagTv = $(R.id.myCourseTagTv);
        private TextView myCourseCreditTv = $(R.id.myCourseCreditTv);
        private TextView myCourseBrowseTv = $(R.id.myCourseBrowseTv);
        private TextView myCourseTypeTv = $(R.id.myCourseTypeTv);
        private TextView myCourseDurationTv = $(R.id.myCourseDurationTv);
        private ImageView myCourseTypeIv = $(R.id.myCourseTypeIv);
        private ImageView myCourseTagIv = $(R.id.myCourseTagIv);

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The corner radius is 2 dp, converted to pixels for the current screen density. The
            // same default image serves as both placeholder and error image.
            Glide.with(mContext).load(data.getCourseImg()).transform(new GlideRoundTransform(mContext, DensityUtil.dip2px(mContext, 2.0f))).error(R.mipmap.info_default_video).placeholder(R.mipmap.info_default_video).into(myCourseIv);
            myCourseTitleTv.setText(data.getCourseName());
            // The typeface is created from the assets file on every bind rather than kept between
            // rows.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(tf);
            myCourseTitleTv.setText(data.getCourseName());
            // Both tag views are hidden here, so the required or elective text and icon set just
            // below are prepared but not shown.
            myCourseTagTv.setVisibility(View.GONE);
            myCourseTagIv.setVisibility(View.GONE);
            // A requiredFlag of "0" marks the course as elective, and any other value is treated
            // as required. Because equals is called on the flag, the flag must be non-null.
            if (data.getRequiredFlag().equals("0")) {
                myCourseTagTv.setText("选修");
                myCourseTagTv.setBackgroundResource(R.drawable.shape_bixiu);
                myCourseTagIv.setImageResource(R.mipmap.course_tag_xuanxiu);
            } else {
                myCourseTagTv.setText("必修");
                myCourseTagTv.setBackgroundResource(R.drawable.shape_xuanxiu);
                myCourseTagIv.setImageResource(R.mipmap.course_tag_bixiu);
            }
                myCourseCreditTv.setText(data.getCredit() + "学分");


            // Progress may arrive with or without a percent sign. A bare "40" is shown as 40%,
            // while "40%" is left as it is so the sign is not doubled.
            if (data.getBrowseScore().contains("%")) {
                myCourseBrowseTv.setText("学习进度：" + data.getBrowseScore());
            } else {
                myCourseBrowseTv.setText("学习进度：" + data.getBrowseScore() + "%");
            }
            CourseTypeShowUtils.showType(myCourseTypeTv, myCourseDurationTv, myCourseTypeIv, data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });

        }
    }
}
