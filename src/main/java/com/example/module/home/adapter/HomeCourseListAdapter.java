/*
 * Binds CourseInfoBean entries into RecyclerArrayAdapter rows for a home course list. Each row
 * shows a rounded cover image, the name, the credit, the user count, the course type and the
 * selection state. Rows are built by InterviewListHolder, whose views are looked up once at
 * construction and filled again on every setData call. Tapping a row hands the bean to
 * CourseTypeShowUtils.showTypeGoto.
 */
package com.example.module.home.adapter;

import android.content.Context;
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
import com.example.module.home.R;

import java.util.List;

public class HomeCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    Context mContext;

    public HomeCourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean>{
        /**
         * Field initializers run after the super constructor has inflated item_home_course_list,
         * so the view lookups find their targets.
         */
        ImageView homeCourseIv = $(R.id.homeCourseIv);
        TextView homeCourseTitleTv = $(R.id.homeCourseTitleTv);
        TextView homeCourseCreditTv = $(R.id.homeCourseCreditTv);
        TextView homeCourseSelectNumTv = $(R.id.homeCourseSelectNumTv);
        TextView homeCourseTypeTv = $(R.id.homeCourseTypeTv);
        TextView homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_course_list);

        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The cover is loaded with the default video image as both placeholder and error
            // image. GlideRoundTransform receives a radius of 2 dp converted to pixels by
            // DensityUtil.dip2px.
            Glide.with(mContext).load(data.getCourseImg()).error(R.mipmap.info_default_video).transform(new GlideRoundTransform(mContext, DensityUtil.dip2px(mContext, 2))).placeholder(R.mipmap.info_default_video).into(homeCourseIv);
            homeCourseTitleTv.setText(data.getCourseName());
            homeCourseCreditTv.setText("学分：" +data.getCredit());
            homeCourseSelectNumTv.setText(data.getUserCount());
            CourseTypeShowUtils.showType(homeCourseTypeTv,data);
            // The selection flag is shown as text exactly as received, and it also chooses the
            // styling below.
            homeCourseIsSelectTv.setText(data.getSelectFlag());

            // Only the exact text "未选" gets the unselected background and gray text. Every other
            // value, including an empty one, gets the selected background and white text. A null
            // flag throws here.
            if (data.getSelectFlag().equals("未选")) {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.mipmap.course_type_unselect));
                homeCourseIsSelectTv.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
            } else {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.mipmap.course_type_selected));
                homeCourseIsSelectTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // A new listener is set on every bind and captures this bind's bean, so a recycled row
            // never opens the course it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }
}
