/*
 * Recycler adapter that lists exams; each row shows the title, a status badge and a date range. A
 * row's status comes from TimeUtil.compareExamTime on the start and end times: -1, -2 and 1 select
 * the not-started, ended and in-progress badges. The click handler recomputes the status when the
 * row is tapped, so a row rendered before the exam opened can still be entered once it is in
 * progress. Only in-progress taps reach the MyClickListener given to the constructor; other states
 * show a toast.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.bean.ExamInfoBean;

import java.util.List;

public class LearningListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {
    Context mContext;
    private MyClickListener mListener;

    /**
     * Implemented by the hosting screen to open an exam. It is called only for exams that are in
     * progress at the moment of the tap.
     */
    public interface MyClickListener {
        void clickListener(ExamInfoBean examInfo);
    }

    public LearningListAdapter(Context context, MyClickListener mListener) {
        super(context);
        mContext = context;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<ExamInfoBean> {
        private TextView examNameTv = $(R.id.examNameTv);
        private TextView examStatusTv = $(R.id.examStatusTv);
        private TextView examTimeTv = $(R.id.examTimeTv);
        private TextView examJoinNumTv = $(R.id.examJoinNumTv);

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_learning_list);
        }

        @Override
        public void setData(final ExamInfoBean data) {
            super.setData(data);
            //题目名称
            examNameTv.setText(data.getExamTitle());
            //考试状态
            int state = TimeUtil.compareExamTime(data.getStartTime(), data.getEndTime());
            // Any state other than -1, -2 or 1 leaves the badge text and background as the
            // previous binding of this recycled view left them.
            if (state == -1) {
                examStatusTv.setText("未开始");
                examStatusTv.setBackgroundResource(R.drawable.exam_status_frame);
            } else if (state == -2) {
                examStatusTv.setText("已结束");
                examStatusTv.setBackgroundResource(R.drawable.exam_status_frame);
            } else if (state == 1) {
                examStatusTv.setText("进行中");
                examStatusTv.setBackgroundResource(R.drawable.exam_status_ing);
            }

            // Only the first 10 characters of each time string are shown, so a timestamp keeps
            // just its leading date part. A time string shorter than 10 characters makes substring
            // throw.
            examTimeTv.setText(data.getStartTime().substring(0, 10) + " ~ " + data.getEndTime().substring(0, 10) + "截止");
            // The participant count is written but the view is hidden, so the count is not
            // displayed.
            examJoinNumTv.setVisibility(View.GONE);
            examJoinNumTv.setText(data.getUserCount() + "人参与");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = TimeUtil.compareExamTime(data.getStartTime(), data.getEndTime());
                    if (state == -1) {
                        ToastUtils.showShortToast("未开始");
                    } else if (state == -2) {
                        ToastUtils.showShortToast("已结束");
                    } else if (state == 1) {
                        mListener.clickListener(data);
                    }

                }
            });
        }
    }
}
