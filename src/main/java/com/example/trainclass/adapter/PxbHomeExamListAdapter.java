/*
 * Lists ExamInfoBean records. Each row shows the exam title, a status worked out by
 * TimeUtil.compareExamTime from the start and end times, the date part of both times, and the
 * number of participants. addItems swaps in the caller's list and redraws. A tap on a row sends
 * the whole bean through ARouter to /exam/ExamInfoActivity under EXAM_INFO.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.utils.TimeUtil;
import com.example.trainclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表adapter
 */
public class PxbHomeExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Empty until addItems, after which it is the caller's list itself.
     */
    List<ExamInfoBean> mDatas;
    LayoutInflater mInflater;

    public PxbHomeExamListAdapter(Context context){
        this.mContext=context;
        this.mInflater= LayoutInflater.from(context);
        mDatas=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_px_exam_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void addItems(List<ExamInfoBean> examInfoBeans){
        // Takes the caller's reference. The list must not be null, because getItemCount reads its
        // size.
        this.mDatas=examInfoBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe because only ItemViewHolder is ever created.
        ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
        final ExamInfoBean data= mDatas.get(position);
        itemViewHolder.examNameTv.setText(data.getExamTitle());

        // Results -1 and -2 share the plain frame drawable, and 1 gets the in-progress drawable.
        // Any other result leaves the recycled view's status text and background unchanged.
        int state = TimeUtil.compareExamTime(data.getStartTime(),data.getEndTime());
        if (state==-1){//未开始
            itemViewHolder.examStatusTv.setText("未开始");
            itemViewHolder.examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
        }
        else if(state==-2){//已结束
            itemViewHolder.examStatusTv.setText("已结束");
            itemViewHolder.examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
        }
        else if(state==1){//进行中
            itemViewHolder.examStatusTv.setText("进行中");
            itemViewHolder.examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_ing));
        }

        // substring(0,10) keeps the leading date, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. Both
        // times must therefore have at least 10 characters, or substring throws.
        itemViewHolder.examTimeTv.setText(data.getStartTime().substring(0,10)+" ~ "+data.getEndTime().substring(0,10)+"截止");
        // A user count of 12 is shown as "12人参与".
        itemViewHolder.examJoinNumTv.setText(data.getUserCount()+"人参与");


        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is passed whole with withSerializable, so ExamInfoBean must be
                // Serializable.
                ARouter.getInstance()
                        .build("/exam/ExamInfoActivity")
                        .withSerializable("EXAM_INFO",data)
                        .navigation();


            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The same row view that was passed to super, stored for the click listener.
         */
        View itemView;

        private TextView examNameTv;
        private TextView examStatusTv;
        private TextView examTimeTv;
        private TextView examJoinNumTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            // The ids carry a pxexam prefix and must match the item_px_exam_list layout.
            examNameTv=  itemView.findViewById(R.id.pxexamNameTv);
            examStatusTv= itemView.findViewById(R.id.pxexamStatusTv);
            examTimeTv= itemView.findViewById(R.id.pxexamTimeTv);
            examJoinNumTv= itemView.findViewById(R.id.pxexamJoinNumTv);
        }
    }

}
