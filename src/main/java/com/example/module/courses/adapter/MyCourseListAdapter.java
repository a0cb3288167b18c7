/*
 * Renders CourseInfoBean items as rows of a course list and hands each tap to CourseTypeShowUtils.
 * The adapter only creates rows; each holder collects its view references once, and every setData
 * call fills them from one bean: cover, title, credit, enrolment count and a selection badge. The
 * required/elective tag is computed but not visible, and type and duration display go to
 * CourseTypeShowUtils.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.courses.R;

import java.util.List;

public class MyCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    Context mContext;

    public MyCourseListAdapter(Context context) {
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

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {
        RoundImageView myCourseIv;
        TextView myCourseTitleTv, myCourseTagTv, myCourseCreditTv, myCourseBrowseTv, myCourseTypeTv, myCourseDurationTv;
        ImageView myCourseTypeIv, myCourseTagIv;

        TextView homeCourseIsSelectTv;


        public InterviewListHolder(ViewGroup parent) {
            // The view references below are taken once per holder and reused on every later bind.
            super(parent, R.layout.item_course_list_child);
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
            // No transform is applied here; the cover goes into a RoundImageView, with the default
            // video image shown while loading and on failure.
            Glide.with(mContext).load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);

            // The font asset is read again on every bind, creating a new Typeface for each bound
            // row.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(typeface);
            myCourseTitleTv.setText(data.getCourseName());

            myCourseTypeIv.setVisibility(View.GONE);
            myCourseTagIv.setVisibility(View.GONE);
            myCourseTagTv.setVisibility(View.GONE);
            // The last call wins, so the tag icon ends INVISIBLE, still taking its layout space,
            // while the tag text stays GONE.
            myCourseTagIv.setVisibility(View.INVISIBLE);

            // Only a flag of exactly "0" selects the 选修 text and icon, and any other value selects
            // 必修; both stay hidden, and a null flag throws NullPointerException.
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
            // The enrolment count is appended as returned, with no formatting.
            myCourseBrowseTv.setText("选课人次：" + data.getUserCount());

            homeCourseIsSelectTv.setText(data.getSelectFlag());
            // The badge shows the raw flag text, and only the exact string 未选 gets the unselected
            // background; a null flag throws here.
            if (data.getSelectFlag().equals("未选")){
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_unselect_bg));
            }else {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_select_bg));
            }

            // Runs after the type icon was hidden, so any visibility the utility gives it takes
            // effect.
            CourseTypeShowUtils.showType(myCourseTypeTv, myCourseDurationTv, myCourseTypeIv, data);

            // The listener is replaced on each bind so a recycled row opens the course it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });

        }
    }
}
