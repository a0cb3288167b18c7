/*
 * Binds each ExamInfoBean of an assessment list into one item_exam_list row: the title, a badge
 * reading uncommented or commented chosen from the bean's status, the start and end dates, and the
 * participant count. Tapping a row asks TimeUtil.compareExamTime where the bean's time window
 * stands at that moment. A toast is shown when the window has not started or has ended. The bean
 * is handed to the MyClickListener given at construction only when the result is 1.
 */
package com.example.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;

import java.util.List;

/**
 * 班级评论列表适配器
 */
public class AssessListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {

    Context mContext;

    /**
     * Receives the bean of a tapped row, only after the time check returns 1; it is called without
     * a null check.
     */
    private MyClickListener mListener;

    public AssessListAdapter(Context context, MyClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    /**
     * Shares its layout and view ids with the holder in ExamListAdapter, so a layout change
     * affects both lists.
     */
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
            // Any status other than exactly "UnJoin" counts as commented, and a null status throws
            // here.
            if (data.getStatus().equals("UnJoin")) { // 未参加
                examStatusTv.setText("未评论");
                examStatusTv.setBackgroundResource(R.drawable.exam_status_ing);
            } else {
                examStatusTv.setText("已评论");
                examStatusTv.setBackgroundResource(R.drawable.exam_status_frame);
            }
            // Only the first ten characters of each time string are shown, so both strings must
            // have at least ten characters or substring throws.
            examTimeTv.setText(data.getStartTime().substring(0,10) + " ~ " + data.getEndTime().substring(0,10) + "截止");
            examJoinNumTv.setText(data.getUserCount() + "人参与");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when the row is tapped, not when it is bound, so a row bound before
                    // its window opened still responds once it has opened. Any result other than
                    // -1, -2 or 1 makes the tap do nothing.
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

    public interface MyClickListener {
        void clickListener(ExamInfoBean bean);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base adapter, so binding with payloads behaves exactly as in
        // RecyclerArrayAdapter.
        super.onBindViewHolder(holder, position, payloads);
    }
}
