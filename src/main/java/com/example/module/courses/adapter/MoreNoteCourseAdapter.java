/*
 * Renders CourseInfoBean items as note-course cards and opens a player screen chosen by course
 * type when a card is tapped. The adapter only creates rows; each holder collects its view
 * references once, and every setData call fills them from one bean: cover, courseware name,
 * required/elective label, credit, teacher name and a selection badge. Type and duration display
 * go to CourseTypeShowUtils, while taps are routed through ARouter, each route taking its own
 * extras such as COURSE_ID and COURSE_URL.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.courses.R;

import java.util.List;

public class MoreNoteCourseAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    Context mContext;

    public MoreNoteCourseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new InterviewListHolder(parent);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Delegates unchanged, so payloads get no partial-update handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {
        RoundImageView myCourseIv;
        TextView myCourseTitleTv, myCourseTagTv, myCourseCreditTv, myCourseBrowseTv, myCourseTypeTv, myCourseDurationTv;
        ImageView myCourseTypeIv, myCourseTagIv;

        TextView homeCourseIsSelectTv;

        public InterviewListHolder(ViewGroup parent) {
            // The view references below are taken once per holder and reused on every later bind.
            super(parent, R.layout.item_channal_course_list_note);
            myCourseIv = $(R.id.myCourseIv);
            myCourseTitleTv = $(R.id.myCourseTitleTv);
            myCourseTagTv = $(R.id.myCourseTagTv);
            myCourseCreditTv = $(R.id.myCourseCreditTv);
            myCourseBrowseTv = $(R.id.myCourseBrowseTv);
            myCourseTypeTv = $(R.id.myCourseTypeTv);
            myCourseDurationTv = $(R.id.myCourseDurationTv);
            myCourseTypeIv = $(R.id.myCourseTypeIv);
            myCourseTagIv = $(R.id.myCourseTagIv);
            homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // No transform is applied here; the cover goes into a RoundImageView, with the default
            // video image shown while loading and on failure.
            Glide.with(mContext).load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);

            // The font asset is read again on every bind, creating a new Typeface for each bound
            // row.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(typeface);
            // The title comes from the courseware name, not from the course name.
            myCourseTitleTv.setText(data.getCoursewaveName());

            // Both icons are hidden, so the tag text is the only tag shown, though the tag icon's
            // image is still set below.
            myCourseTypeIv.setVisibility(View.GONE);
            myCourseTagIv.setVisibility(View.GONE);

            // Only a flag of exactly "0" gives the 选修 label, and any other value gives 必修; a null
            // flag throws NullPointerException.
            if (data.getRequiredFlag().equals("0")) {
                myCourseTagTv.setText("选修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_bixiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_xuanxiu);


            } else {
                myCourseTagTv.setText("必修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_xuanxiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_bixiu);
            }

            myCourseCreditTv.setText(data.getCredit() + "学分");
            // This line shows the teacher name where the other course lists show the enrolment
            // count.
            myCourseBrowseTv.setText("讲师：" + data.getTeacherName());

            homeCourseIsSelectTv.setText(data.getSelectFlag());
            // The badge shows the raw flag text, and only the exact string 未选 gets the unselected
            // background; a null flag throws here.
            if (data.getSelectFlag().equals("未选")){
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_unselect_bg));
            }else {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_select_bg));
            }

            // Runs after the type icon was hidden, so any visibility the utility gives it takes
            // effect.
            CourseTypeShowUtils.showType(myCourseTypeTv, myCourseDurationTv, myCourseTypeIv, data);

            // The listener is replaced on each bind so a recycled row routes with the bean it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types are tested in order and a type that matches none does nothing on tap;
                    // the first test calls equals on the value, so a null type throws here.
                    // JYScorm, JYAicc, Mp4 and Mp3 all open the video screen with the course id,
                    // the parent course id and IS_NOTE set to true.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") ||  data.getCourseType().equals("Mp3")) {
                        //播放视频
                        ARouter.getInstance()
                                .build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_ID_PARENT", data.getParentCourseId())
                                .withBoolean("IS_NOTE", true)
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        // H5 courses open the web course screen, with the online URL passed as
                        // COURSE_URL.
                        ARouter.getInstance()
                                .build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getCourseType())|| "VR".equals(data.getCourseType())) {
                        // H5RichCourse and VR share one screen with the same extras as H5. Office
                        // opens the PDF screen with only the id, and NativeRichCourse passes the
                        // id as an int from Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException.
                        ARouter.getInstance()
                                .build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getCourseType())) {
                        //查看PDF
                        ARouter.getInstance()
                                .build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        //原生富媒体
                        ARouter.getInstance()
                                .build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });

        }
    }
}
