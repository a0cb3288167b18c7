/*
 * Shows the learning history as a sectioned list. Each HistotyCourseBean is one section whose tag
 * becomes a HeaderHolder title and whose courses become DescHolder rows, and no section has a
 * footer. setData replaces the whole list and redraws it. A per-section flag in mBooleanMap
 * decides whether a long section is cut to eight rows, and tapping a row passes that course to
 * CourseTypeShowUtils.showTypeGoto.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.sectionRecycleview.adapter.SectionedRecyclerViewAdapter;
import com.example.module.common.sectionRecycleview.util.Utils;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.home.R;
import com.example.module.home.data.bean.DescHolder;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.util.List;

public class HistoryEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder,DescHolder,RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Keys are section indexes. SparseBooleanArray.get returns false for absent keys, so every
     * section counts as collapsed until a true value is stored for it.
     */
    private SparseBooleanArray mBooleanMap;
    public List<HistotyCourseBean> allTagList;


    public HistoryEntityAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setData(List<HistotyCourseBean> allTagList){
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null or empty list yields zero sections, so the per-section methods are never asked
        // about sections that don't exist.
        return Utils.isEmpty(allTagList)?0:allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Worked cases: a section with 12 courses and no true flag shows 8 rows, while the same
        // section flagged true shows all 12. A section with 5 courses shows 5 either way, and an
        // empty course list gives 0.
        int itemCount = Utils.isEmpty(allTagList.get(section).getCourseInfoList())?0:allTagList.get(section).getCourseInfoList().size();
        if (itemCount>=8){//大于8并且map中取出来的值为false,设置为8条数据
            if (!mBooleanMap.get(section)){
                itemCount = 8;
            }
        }
        return Utils.isEmpty(allTagList.get(section).getCourseInfoList())?0:itemCount;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.history_title_item,parent,false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.history_desc_item,parent,false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // The first section hides viewBg and every later section shows it, so a separator appears
        // only between sections.
        if (section ==0){
            holder.viewBg.setVisibility(View.GONE);
        } else {
            holder.viewBg.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(allTagList.get(section).getTag());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        holder.course_nameTv.setText(allTagList.get(section).getCourseInfoList().get(position).getCourseName());
        // The browse score arrives as text. It is parsed as a double and cast to int, which drops
        // the fraction, so "87.9" shows as 87; text that isn't numeric throws
        // NumberFormatException.
        int browseint = (int) Double.parseDouble(allTagList.get(section).getCourseInfoList().get(position).getBrowseScore());
        holder.course_Havesee.setText("剩余"+allTagList.get(section).getCourseInfoList().get(position).getRemainder()+"分钟");
        // course_Havesee receives the remaining-minutes text and course_SurplusTimeTv receives the
        // watched percentage.
        holder.course_SurplusTimeTv.setText("已看"+browseint + "%");
        //判断课程类型
        CourseTypeShowUtils.showType(holder.myCourseDurationTv,holder.myCourseTypeIv,allTagList.get(section).getCourseInfoList().get(position));

        //选修必修
        if (allTagList.get(section).getCourseInfoList().get(position).getRequiredFlag().equals("0")) {
            // A required flag of "0" selects course_tag_xuanxiu and any other value selects
            // course_tag_bixiu. The flag must be non-null because equals is called on it.
            holder.myCourseTagIv.setImageResource(R.mipmap.course_tag_xuanxiu);
        } else {
            holder.myCourseTagIv.setImageResource(R.mipmap.course_tag_bixiu);
        }

        //加载图片地址
        Glide.with(mContext).load(allTagList.get(section).getCourseInfoList().get(position).getCourseImg())
                .error(R.mipmap.info_default_video)
                .placeholder(R.mipmap.info_default_video)
                .into(holder.courseIv);

        // The listener captures the section and position from this bind and looks the course up
        // again at tap time, so it uses whatever the list holds at that moment.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseInfoBean courseInfoBean = allTagList.get(section).getCourseInfoList().get(position);
                    CourseTypeShowUtils.showTypeGoto(courseInfoBean);

            }
        });
    }


}
