/*
 * A single-view-type RecyclerView adapter that shows PxCourse rows with the item_course_list_train
 * layout. addItems swaps in the caller's list and refreshes all rows. onBindViewHolder fills the
 * cover image, the title in an asset font, progress, teacher, credit and type. A tap on a row
 * navigates through ARouter to /courses/MoreNoteCourseActivity, carrying the course id and name.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.widget.RoundImageView;
import com.example.trainclass.R;
import com.example.trainclass.bean.PxCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表adapter
 */
public class PxbHomeCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Starts empty, so the count is 0 before addItems. After addItems this field is the caller's
     * own list, not a copy.
     */
    List<PxCourse> mDatas;
    LayoutInflater mInflater;

    public PxbHomeCourseListAdapter(Context context){
        this.mContext=context;
        this.mInflater= LayoutInflater.from(context);
        mDatas=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_course_list_train, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * The list must not be null, because getItemCount reads its size. Later changes the caller
     * makes to this list show up only after the next refresh.
     */
    public void addItems(List<PxCourse> pxCourses){
        this.mDatas=pxCourses;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
        final PxCourse data= mDatas.get(position);

        // The default video image covers both loading and a failed load.
        Glide.with(mContext).load(data.getImg()).error(R.mipmap.
                info_default_video).placeholder(R.mipmap.info_default_video).into(itemViewHolder.myCourseIv);

        // The title font is read from the app assets on every bind.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"FZSSJW_0.TTF");
        itemViewHolder.myCourseTitleTv.setTypeface(tf);
        itemViewHolder.myCourseTitleTv.setText(data.getName());

        // The browse score is shown as a percentage, so 75 becomes "进度:75%".
        itemViewHolder.myCourseBrowseTv.setText("进度:"+data.getBrowseScore()+"%");
        itemViewHolder.myCourseTeacherTv.setText("讲师: "+data.getTeacher());
        itemViewHolder.myCourseCreditTv.setText("学分: "+data.getCredit());
        itemViewHolder.myCourseTypeIv.setText(data.getCourseType());

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into text with +"" because withCharSequence takes text. The
                // data captured is the row's own item, so the right course is opened even after
                // rows scroll.
                ARouter.getInstance()
                        .build("/courses/MoreNoteCourseActivity")
                        .withCharSequence("COURSE_ID", data.getId()+"")
                        .withCharSequence("COURSE_TITLE", data.getName())
                        .navigation();

            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no footer, so the count is exactly the number of courses.
        return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that was passed to the super constructor, kept here as a field of
         * this class.
         */
        View itemView;

        RoundImageView myCourseIv;
        TextView myCourseTitleTv;
        TextView myCourseTeacherTv;
        TextView myCourseBrowseTv;
        TextView myCourseCreditTv;
        TextView myCourseTypeIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            myCourseIv=  itemView.findViewById(R.id.myCourseIv);
            myCourseTitleTv= itemView.findViewById(R.id.myCourseTitleTv);
            myCourseTeacherTv= itemView.findViewById(R.id.myCourseTeacherTv);
            myCourseBrowseTv= itemView.findViewById(R.id.myCourseBrowseTv);
            myCourseCreditTv= itemView.findViewById(R.id.myCourseCreditTv);
            myCourseTypeIv= itemView.findViewById(R.id.myCourseTypeIv);
        }
    }

}
