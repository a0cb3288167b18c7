/*
 * Binds course reviews into a recycler list built on RecyclerArrayAdapter. Each row shows the
 * reviewer name, the review text, the score as stars on a MyRatingBar, and the post date cut to
 * its first space-separated part. The holder looks up its views once, and setData fills them from
 * one CourseEvaluateBean.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateAdapter extends RecyclerArrayAdapter<CourseEvaluateBean> {
    private Context context;
    private ArrayList nodeList;


    /**
     * 构造方法
     *
     * @param context
     */
    public CourseEvaluateAdapter(Context context) {
        super(context);
    }

    /**
     * 构造方法，初始化上下文及评价数组
     *
     * @param context
     */
    public CourseEvaluateAdapter(Context context, CourseEvaluateBean[] objects) {
        // The given array of reviews is handed straight to the base class as the initial items.
        super(context, objects);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseEvaluateBean> {
        TextView user_name;
        MyRatingBar ratingBar;
        TextView content;
        TextView eva_time;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_evaluate);
            user_name=$(R.id.eva_user_name);
            ratingBar = $(R.id.item_course_eva);
            content = $(R.id.tv_eva_content);
            eva_time = $(R.id.eva_time);
        }

        @Override
        public void setData(final CourseEvaluateBean data) {
            super.setData(data);

            // A null bean skips every update, so the row's views keep whatever they held before.
            if (data != null) {
                user_name.setText(data.getUserName());
                content.setText(data.getContent());
                ratingBar.setStar(data.getScore());
                // The full post date is set first, so a value with no space still shows in full.
                eva_time.setText(data.getPostDate());
                // When the date has a space, only the part before the first space is kept; for
                // example "day time" shows as "day". getPostDate must be non-null here because
                // split is called on it.
                if (data.getPostDate().split(" ").length >= 2) {
                    eva_time.setText(data.getPostDate().split(" ")[0]);
                }

            }

        }


    }

}
