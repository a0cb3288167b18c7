/*
 * Binds ExamInfoBean items into item_exam_list rows for a class exam list. Unlike the assessment
 * adapter, the status badge comes from TimeUtil.compareExamTime at bind time: not started, ended
 * or in progress, each with its own text and background. Tapping any row, in every state, starts
 * ExamInfoActivity with the bean under the "EXAM_INFO" extra, using the Context passed to the
 * constructor.
 */
package com.example.module.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.TimeUtil;
import com.example.module.exam.R;
import com.example.module.exam.activity.ExamInfoActivity;

import java.util.List;

/**
 * 班级考试列表适配器
 */
public class ExamListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {

    /**
     * Used both to load the badge drawables and to start ExamInfoActivity. No new-task flag is
     * added, so it needs to be a Context that can start activities directly.
     */
    Context mContext;

    public ExamListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    private class CourseListHolder extends BaseViewHolder<ExamInfoBean> {

        private TextView examNameTv;
        private TextView examStatusTv;
        private TextView examTimeTv;
        private TextView examJoinNumTv;

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_list);
        }

        @Override
        public void setData(final ExamInfoBean data) {
            super.setData(data);
            examNameTv = $(R.id.examNameTv);
            examStatusTv = $(R.id.examStatusTv);
            examTimeTv = $(R.id.examTimeTv);
            examJoinNumTv = $(R.id.examJoinNumTv);

            examNameTv.setText(data.getExamTitle());

            // Evaluated once per bind, so the badge does not change while a row stays on screen. A
            // value other than -1, -2 or 1 leaves the text and background the recycled view last
            // had.
            int state = TimeUtil.compareExamTime(data.getStartTime(),data.getEndTime());
            if (state == -1) {
                examStatusTv.setText("未开始");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            } else if (state == -2) {
                examStatusTv.setText("已结束");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            } else if (state == 1) {
                examStatusTv.setText("进行中");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_ing));
            }

            // The same ten-character substring as in the assessment list: a start or end time
            // shorter than that throws.
            examTimeTv.setText(data.getStartTime().substring(0,10) + " ~ " + data.getEndTime().substring(0,10) + "截止");
            examJoinNumTv.setText(data.getUserCount() + "人参与");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExamInfoActivity.class);
                    // Putting the bean itself as an extra only compiles if ExamInfoBean is
                    // Serializable or Parcelable, and ExamInfoActivity must read it under the same
                    // key.
                    intent.putExtra("EXAM_INFO", data);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base adapter; binding with payloads works exactly as in
        // RecyclerArrayAdapter.
        super.onBindViewHolder(holder, position, payloads);
    }
}
