/*
 * Caches the child views of one course list row so an adapter can bind data without repeated
 * lookups. The constructor stores the row view and resolves every child by id at once, and the
 * fields stay public so binding code can write to them directly.
 */
package com.example.module.home.data.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.home.R;

public class DescHolder  extends RecyclerView.ViewHolder {
    public TextView  course_SurplusTimeTv;
    public  TextView course_nameTv;
    public TextView course_Havesee;
    public ImageView courseIv;
    public ImageView myCourseTypeIv;
    public ImageView myCourseTagIv;
    public TextView myCourseDurationTv;
    /**
     * Same object as the inherited itemView, exposed under a public name.
     */
    public View view;
    public DescHolder(View itemView) {
        super(itemView);
        view = itemView;
        initView( );
    }
    /**
     * Runs once per holder. An id missing from the inflated layout leaves its field null, and
     * later binding on that field throws.
     */
    private void initView( ){
        course_SurplusTimeTv=  itemView.findViewById(R.id.course_SurplusTimeTv);
        course_nameTv=  itemView.findViewById(R.id.course_nameTv);
        course_Havesee =itemView.findViewById(R.id.course_Havesee);
        courseIv=  itemView.findViewById(R.id.courseIv);
        myCourseTypeIv=  itemView.findViewById(R.id.myCourseTypeIv);
        myCourseTagIv=  itemView.findViewById(R.id.myCourseTagIv);
        myCourseDurationTv=  itemView.findViewById(R.id.myCourseDurationTv);
    }
}
