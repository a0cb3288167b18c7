/*
 * Renders CourseInfoBean items as course cards in a recycler list and hands each tap to
 * CourseTypeShowUtils. The adapter only creates rows; each holder collects its view references
 * once when built, and every setData call fills them from one bean: rounded cover, title,
 * required/elective tag, credit, enrolment count and a selection badge. Type and duration display
 * also go to CourseTypeShowUtils, with the same bean.
 */
package com.example.module.courses.adapter;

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
import com.example.module.courses.R;

import java.util.List;

public class ChannalCourseAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    /**
     * Used by the holder for Glide, font assets and resources.
     */
    Context mContext;

    public ChannalCourseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new InterviewListHolder(parent);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Delegates unchanged, so payloads get no partial-update handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Inner (non-static) so it can use the owning adapter's mContext.
     */
    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {
        ImageView myCourseIv;
        TextView myCourseTitleTv, myCourseTagTv, myCourseCreditTv, myCourseBrowseTv, myCourseTypeTv, myCourseDurationTv;
        ImageView myCourseTypeIv, myCourseTagIv;

        TextView homeCourseIsSelectTv;

        public InterviewListHolder(ViewGroup parent) {
            // The view references below are taken once per holder and reused on every later bind.
            super(parent, R.layout.item_channal_course_list_child);
            myCourseIv = $(R.id.myCourseIv);
            myCourseTitleTv = $(R.id.myCourseTitleTv);
            myCourseTagTv = $(R.id.myCourseTagTv);
            myCourseCreditTv = $(R.id.myCourseCreditTv);
            myCourseBrowseTv = $(R.id.myCourseBrowseTv);
            myCourseTypeTv = $(R.id.myCourseTypeTv);
            myCourseDurationTv = $(R.id.myCourseDurationTv);
            myCourseTypeIv = $(R.id.myCourseTypeIv);
            myCourseTagIv = $(R.id.myCourseTagIv);
            homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);

            // The corner radius of 2 dp is converted to pixels for the screen density before
            // rounding, and the default video image shows both while loading and on failure.
            Glide.with(mContext).load(data.getCourseImg()).transform(new GlideRoundTransform(mContext, DensityUtil.dip2px(mContext,2))).error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video).into(myCourseIv);

            // The font asset is read again on every bind, so each bound row creates a new
            // Typeface.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(typeface);
            myCourseTitleTv.setText(data.getCourseName());

            myCourseTypeIv.setVisibility(View.GONE);

            // The tag label is hidden, yet its text and colour are still set below; the tag icon's
            // visibility is not changed here.
            myCourseTagTv.setVisibility(View.GONE);
            // Only a flag of exactly "0" gives the 选修 label and icon, and any other value gives
            // 必修; a null flag throws NullPointerException because equals is called on it.
            if (data.getRequiredFlag().equals("0")) {
                myCourseTagTv.setText("选修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_bixiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_xuanxiu);


            } else {
                myCourseTagTv.setText("必修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_xuanxiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_bixiu);
            }

            myCourseCreditTv.setText(data.getCredit() + "学分");
            myCourseBrowseTv.setText("选课人次：" + data.getUserCount());

            // The badge shows the raw flag text, and only the exact string 未选 gets the unselected
            // background; a null flag throws here.
            homeCourseIsSelectTv.setText(data.getSelectFlag());
            if (data.getSelectFlag().equals("未选")){
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_unselect_bg));
            }else {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_select_bg));
            }

            // Runs after the type icon was hidden, so any visibility the utility gives it takes
            // effect.
            CourseTypeShowUtils.showType(myCourseTypeTv, myCourseDurationTv, myCourseTypeIv, data);

            // The listener is replaced on each bind so a recycled row opens the course it now
            // shows, not one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });

        }
    }
}
