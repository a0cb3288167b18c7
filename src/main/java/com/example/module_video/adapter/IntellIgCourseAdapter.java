/*
 * Lists courses as cards. AddHeaderItem replaces the data and rebinds, and each bind fills title,
 * credit, required or elective tag, enrolment count, cover image, selection state and a type
 * label, with a duration for timed types. Taps route to a screen through ARouter, chosen by
 * getCourseType, while the label comes from getType. The title font is loaded from assets once in
 * the constructor and reused on every bind.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.utils.TimeUtil;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class IntellIgCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Created empty in the constructor and filled only through AddHeaderItem.
     */
    List<CourseInfo> mDatas;

    LayoutInflater mInflater;
    AssetManager mgr;
    Typeface tf;

    public IntellIgCourseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mDatas = new ArrayList<>();
        mgr = mContext.getAssets();//得到AssetManager
        // Loading the font once here avoids reading the asset on each bind;
        // Typeface.createFromAsset fails if the font file is absent.
        tf = Typeface.createFromAsset(mgr, "fonts/FZSSJW_0.TTF");//根据路径得到Typeface

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.layout_item_course, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            CourseInfo courseInfo = mDatas.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.courseTitleTv.setTypeface(tf);
            itemViewHolder.courseTitleTv.setText(courseInfo.getCourseName());
            itemViewHolder.courseCreditTv.setText(courseInfo.getCredit() + "学分");
            // "0" marks an elective course with a blue tag, and any other value is shown as
            // required in red; requiredFlag must not be null, since equals is called on it.
            if (courseInfo.getRequiredFlag().equals("0")) {
                itemViewHolder.courseTagTv.setText("选修");
                itemViewHolder.courseTagTv.setBackgroundColor(Color.parseColor("#18a0ff"));
            } else {
                itemViewHolder.courseTagTv.setBackgroundColor(Color.parseColor("#d52531"));
                itemViewHolder.courseTagTv.setText("必修");
            }
            itemViewHolder.courseSelectNumTv.setText("选课人次:" + courseInfo.getUserCount());
            Glide.with(mContext).load(courseInfo.getCourseImg()).error(R.mipmap.info_default_video).placeholder(R.mipmap.info_default_video).into(itemViewHolder.courseIv);
            // Only the exact text "未选" counts as unselected; any other flag value shows as
            // selected.
            if (courseInfo.getSelectFlag().equals("未选")) {
                itemViewHolder.courseIsSelectTv.setText("未选");
                itemViewHolder.courseIsSelectTv.setBackgroundResource(R.drawable.btn_purple);
            } else {
                itemViewHolder.courseIsSelectTv.setBackgroundResource(R.drawable.btn_yellow);
                itemViewHolder.courseIsSelectTv.setText("已选");
            }
            // Hidden first so that a reused row does not keep the duration of its previous course.
            // Only MicroCourse, SingleCourse, AudioCourse and ThreeScreenCourse show it again,
            // parsing getDuration as an int for TimeUtil.m2HM, which throws NumberFormatException
            // on non-numeric text.
            itemViewHolder.courseDurationTv.setVisibility(View.GONE);
            if (courseInfo.getType().equals("MicroCourse")) {
                itemViewHolder.courseTypeTv.setText("微课");
                itemViewHolder.courseDurationTv.setVisibility(View.VISIBLE);
                itemViewHolder.courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(courseInfo.getDuration())));
            } else if (courseInfo.getType().equals("SingleCourse")) {
                itemViewHolder.courseTypeTv.setText("单视频");
                itemViewHolder.courseDurationTv.setVisibility(View.VISIBLE);
                itemViewHolder.courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(courseInfo.getDuration())));
            } else if (courseInfo.getType().equals("RichCourse")) {
                itemViewHolder.courseTypeTv.setText("富媒体");
            } else if (courseInfo.getType().equals("AudioCourse")) {
                itemViewHolder.courseTypeTv.setText("音频");
                itemViewHolder.courseDurationTv.setVisibility(View.VISIBLE);
                itemViewHolder.courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(courseInfo.getDuration())));
            } else if (courseInfo.getType().equals("VRCourse")) {
                itemViewHolder.courseTypeTv.setText("实景");
            } else if (courseInfo.getType().equals("OfficeCourse")) {
                itemViewHolder.courseTypeTv.setText("电子书");
            } else if (courseInfo.getType().equals("H5Course")) {
                itemViewHolder.courseTypeTv.setText("图文");
            } else if (courseInfo.getType().equals("ThreeScreenCourse")) {
                itemViewHolder.courseTypeTv.setText("三分屏");
                itemViewHolder.courseDurationTv.setVisibility(View.VISIBLE);
                itemViewHolder.courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(courseInfo.getDuration())));
            }

            itemViewHolder.itemView.setOnClickListener(view -> {
                ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", courseInfo.getCourseId()).navigation();
            });

            // Routes by course type: JYScorm, JYAicc, Mp4 and Mp3 open the video player with
            // COURSE_ID. H5, and H5RichCourse or VR, also pass the online URL to their screens,
            // and Office opens the PDF screen. NativeRichCourse passes COURSE_ID as an int, so
            // that id must be numeric; any other type does nothing on tap.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseInfo.getCourseType().equals("JYScorm") || courseInfo.getCourseType().equals("JYAicc") || courseInfo.getCourseType().equals("Mp4") || courseInfo.getCourseType().equals("Mp3")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", courseInfo.getCourseId()).navigation();
                    } else if (courseInfo.getCourseType().equals("H5")) {
                        ARouter.getInstance().build("/video/H5CourseActivity").withCharSequence("COURSE_ID", courseInfo.getCourseId()).withCharSequence("COURSE_URL", courseInfo.getOnlineUrl()).navigation();
                    } else if ("H5RichCourse".equals(courseInfo.getCourseType()) || "VR".equals(courseInfo.getCourseType())) {
                        ARouter.getInstance().build("/video/RichMediaActivity").withCharSequence("COURSE_ID", courseInfo.getCourseId()).withCharSequence("COURSE_URL", courseInfo.getOnlineUrl()).navigation();
                    }else if ("Office".equals(courseInfo.getCourseType())){
                        ARouter.getInstance().build("/video/PlayPdfActivity").withCharSequence("COURSE_ID", courseInfo.getCourseId()).navigation();
                    }else if("NativeRichCourse".equals(courseInfo.getCourseType())){
                        ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", Integer.valueOf(courseInfo.getCourseId())).navigation();
                    }
                }
            });

        }
    }


    /**
     * Clears before inserting at index 0, so the given items replace the old data rather than
     * being added as a header. Their references are copied into the adapter's own list, so later
     * changes to the passed list do not reach it.
     */
    public void AddHeaderItem(List<CourseInfo> items) {
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Keeps its own itemView field alongside the base class's, set to the same view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView courseTitleTv, courseTagTv, courseCreditTv, courseSelectNumTv, courseIsSelectTv, courseDurationTv, courseTypeTv;
        ImageView courseIv;


        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            courseTitleTv = (TextView) itemView.findViewById(R.id.intellCourseTitleTv);
            courseTagTv = (TextView) itemView.findViewById(R.id.intellCourseTagTv);
            courseCreditTv = (TextView) itemView.findViewById(R.id.intellCourseCreditTv);
            courseSelectNumTv = (TextView) itemView.findViewById(R.id.intellCourseSelectNumTv);
            courseIsSelectTv = (TextView) itemView.findViewById(R.id.intellCourseIsSelectTv);
            courseDurationTv = (TextView) itemView.findViewById(R.id.intellCourseDurationTv);
            courseIv = (ImageView) itemView.findViewById(R.id.intellCourseIv);
            courseTypeTv = (TextView) itemView.findViewById(R.id.intellCourseTypeTv);
        }
    }


}
