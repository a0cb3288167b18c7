/*
 * Binds course summaries into a recycler list and sends a tap on a row to the matching course
 * screen through ARouter paths. Each row shows the title in a font loaded once per adapter, the
 * credits, an elective or required tag, the enrollment count, the selection state, a cover image,
 * a type label and, for some types, a duration. The labels come from getType, while the screen to
 * open comes from getCourseType, so the two fields are checked separately. The click listener is
 * replaced on every setData, so a reused row acts on its current course.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.TimeUtil;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

public class CourseListAdapter extends RecyclerArrayAdapter<CourseInfo> {

    Context mContext;
    AssetManager mgr;//配置管理器
    Typeface tf;//字体库

    public CourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
        mgr = mContext.getAssets();//得到AssetManager
        // The typeface is created once per adapter and shared by every row's title.
        tf = Typeface.createFromAsset(mgr, "fonts/FZSSJW_0.TTF");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolderTable(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolderTable extends BaseViewHolder<CourseInfo> {

        TextView courseTitleTv;//课程名称
        TextView courseTagTv;//是否必修
        TextView courseCreditTv;//学分
        TextView courseSelectNumTv;//选课人次
        TextView courseIsSelectTv;//是否选课
        TextView courseDurationTv;//课时
        ImageView courseIv;//课程图片
        TextView courseTypeTv;//课程类型

        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.layout_item_course);
            courseTitleTv = (TextView) itemView.findViewById(R.id.intellCourseTitleTv);//课程名称
            courseTagTv = (TextView) itemView.findViewById(R.id.intellCourseTagTv);//是否必修
            courseCreditTv = (TextView) itemView.findViewById(R.id.intellCourseCreditTv);//学分
            courseSelectNumTv = (TextView) itemView.findViewById(R.id.intellCourseSelectNumTv);//选课人次
            courseIsSelectTv = (TextView) itemView.findViewById(R.id.intellCourseIsSelectTv);//是否选课
            courseDurationTv = (TextView) itemView.findViewById(R.id.intellCourseDurationTv);//课时
            courseIv = (ImageView) itemView.findViewById(R.id.intellCourseIv);
            courseTypeTv = (TextView) itemView.findViewById(R.id.intellCourseTypeTv);//课程类型

        }

        @Override
        public void setData(final CourseInfo data) {
            super.setData(data);

            courseTitleTv.setTypeface(tf);//加载课程名称字体
            courseTitleTv.setText(data.getCourseName());//设置课程名称
            courseCreditTv.setText(data.getCredit() + "学分");//显示所属学分

            // Flag "0" shows a blue elective tag, and any other value shows a red required tag.
            // The flag must be non-null since equals is called on it.
            if (data.getRequiredFlag().equals("0")) {
                courseTagTv.setText("选修");
                courseTagTv.setBackgroundColor(Color.parseColor("#18a0ff"));
            } else {
                courseTagTv.setBackgroundColor(Color.parseColor("#d52531"));

                courseTagTv.setText("必修");
            }
            courseSelectNumTv.setText("选课人次:" + data.getUserCount());


            Glide.with(mContext).load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(courseIv);

            // Only the exact text "未选" counts as not selected, and every other value is shown as
            // "已选".
            if (data.getSelectFlag().equals("未选")) {
                courseIsSelectTv.setText("未选");
                courseIsSelectTv.setBackgroundResource(R.drawable.btn_purple);
            } else {
                courseIsSelectTv.setBackgroundResource(R.drawable.btn_yellow);
                courseIsSelectTv.setText("已选");
            }

            // The duration is hidden before the type checks and only shown again for micro,
            // single-video, audio and three-screen courses, so a reused row from a timed course
            // does not keep its duration.
            courseDurationTv.setVisibility(View.GONE);
            // Types are compared with equals on getType, so the type must be non-null. A type that
            // matches no branch sets no label.
            if (data.getType().equals("MicroCourse")) {
                courseTypeTv.setText("微课");
                //时间
                courseDurationTv.setVisibility(View.VISIBLE);

                // The duration string is parsed as an int and formatted by TimeUtil.m2HM, so a
                // non-numeric duration throws NumberFormatException here.
                courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
            } else if (data.getType().equals("SingleCourse")) {
                courseTypeTv.setText("单视频");
                //时间
                courseDurationTv.setVisibility(View.VISIBLE);
                courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
            } else if (data.getType().equals("RichCourse")) {
                courseTypeTv.setText("富媒体");
            } else if (data.getType().equals("AudioCourse")) {
                courseTypeTv.setText("音频");

                //时间
                courseDurationTv.setVisibility(View.VISIBLE);
                courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
            } else if (data.getType().equals("VRCourse")) {
                courseTypeTv.setText("实景");
            } else if (data.getType().equals("OfficeCourse")) {
                courseTypeTv.setText("电子书");
            } else if (data.getType().equals("H5Course")) {
                courseTypeTv.setText("图文");
            } else if (data.getType().equals("ThreeScreenCourse")) {
                courseTypeTv.setText("三分屏");
                //时间
                courseDurationTv.setVisibility(View.VISIBLE);
                courseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
            }

            // item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // JYScorm, JYAicc, Mp4 and Mp3 all open the same video screen with COURSE_ID
                    // as a CharSequence. A course type not listed in any branch opens nothing.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        // H5 courses also pass their online URL as COURSE_URL.
                        ARouter.getInstance().build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getCourseType())
                            || "VR".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        // Only this route sends COURSE_ID as an int, parsed with Integer.valueOf,
                        // so a non-numeric id throws NumberFormatException here.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }


                }
            });


        }
    }
}
