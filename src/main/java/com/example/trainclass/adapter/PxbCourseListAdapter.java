/*
 * Shows CourseInfoBean items through RecyclerArrayAdapter, using a single row holder for every
 * view type. The holder's setData fills the cover image, title, progress, teacher, credit and type
 * from the item, and sends taps to CourseTypeShowUtils.showTypeGoto with that item.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.trainclass.R;

import java.util.List;

/**
 * 课程列表adapter
 */

public class PxbCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {


    /**
     * Used by Glide for image loading and for reading the title font from assets.
     */
    Context mContext;

    public PxbCourseListAdapter(Context context){
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row gets the same holder and layout.
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only forwards to the base class, payloads included.
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {

        RoundImageView myCourseIv;
        TextView myCourseTitleTv;
        TextView myCourseTeacherTv;
        TextView myCourseBrowseTv;
        TextView myCourseCreditTv;
        TextView myCourseTypeIv;

        public InterviewListHolder(ViewGroup parent){
            super(parent,R.layout.item_course_list_train);
            myCourseIv=$(R.id.myCourseIv);
            myCourseTitleTv=$(R.id.myCourseTitleTv);
            myCourseTeacherTv=$(R.id.myCourseTeacherTv);
            myCourseBrowseTv=$(R.id.myCourseBrowseTv);
            myCourseCreditTv=$(R.id.myCourseCreditTv);
            myCourseTypeIv=$(R.id.myCourseTypeIv);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);

            // The default video image is shown while loading and stays if the load fails.
            Glide.with(mContext).load(data.getCourseImg()).error(R.mipmap.
                    info_default_video).placeholder(R.mipmap.info_default_video).into(myCourseIv);

            // The font is created from the app assets on every setData call and applied to the
            // title.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(tf);
            myCourseTitleTv.setText(data.getCourseName());

            myCourseTitleTv.setText(data.getCourseName());
            // The browse score is shown as a percentage, so 40 becomes "进度:40%".
            myCourseBrowseTv.setText("进度:"+data.getBrowseScore()+"%");
            myCourseTeacherTv.setText("讲师: "+data.getTeacherName());
            myCourseCreditTv.setText("学分: "+data.getCredit());
            myCourseTypeIv.setText(data.getCourseType());

            // The listener is reset on each setData, so after a view is recycled, taps use the
            // item bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Where the tap leads depends on the course type that CourseTypeShowUtils
                    // reads from the bound item.
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }



}
