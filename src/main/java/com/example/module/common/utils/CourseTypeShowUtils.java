/*
 * Maps a course's type string to a display label, icon and duration, and maps its course-type
 * string to the screen that opens it. The four showType overloads share one branch table over
 * getType() and differ only in which views they fill; the one-view form adds a prefix to the
 * label. A duration is shown only for micro, single-video, audio and three-screen courses.
 * showTypeGoto checks login first and then routes by getCourseType(), which is a different field
 * from getType().
 */
package com.example.module.common.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;

public class CourseTypeShowUtils {
    /**
     * The duration view is hidden first so that a reused row never keeps a previous course's
     * duration; only four types turn it back on. An unknown type leaves the label and icon
     * unchanged and the duration hidden. A null getType() throws, because equals is called on it.
     */
    public static void showType(TextView myCourseTypeTv, TextView myCourseDurationTv, ImageView myCourseTypeIv, CourseInfoBean data) {
        myCourseDurationTv.setVisibility(View.GONE);
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeTv.setText("微课");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_micro);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            // getDuration() is parsed as an integer and formatted by TimeUtil.m2HM. An empty or
            // non-numeric string throws NumberFormatException.
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseTypeTv.setText("单视频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp4);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeTv.setText("富媒体");
            // Rich, VR, office and H5 types keep the duration hidden, as set at the top of the
            // method.
            myCourseTypeIv.setImageResource(R.mipmap.course_type_richcourse);
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeTv.setText("音频");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp3);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeTv.setText("实景");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_vr);
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeTv.setText("电子书");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_office);
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeTv.setText("图文");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_img);
        } else if (data.getType().equals("ThreeScreenCourse")) {
            myCourseTypeTv.setText("三分屏");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_sfp);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        }
    }

    /**
     * Fills the icon and duration only, using the same branches as the first overload without the
     * label text.
     */
    public static void showType(TextView myCourseDurationTv, ImageView myCourseTypeIv, CourseInfoBean data) {
        myCourseDurationTv.setVisibility(View.GONE);
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_micro);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp4);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_richcourse);
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp3);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_vr);
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_office);
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_img);
        } else if (data.getType().equals("ThreeScreenCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_sfp);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        }
    }

    /**
     * Fills the label and duration with no icon, using the same branches as the first overload.
     */
    public static void showType(TextView myCourseTypeTv, TextView myCourseDurationTv, CourseInfoBean data) {
        myCourseDurationTv.setVisibility(View.GONE);
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeTv.setText("微课");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseTypeTv.setText("单视频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeTv.setText("富媒体");
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeTv.setText("音频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeTv.setText("实景");
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeTv.setText("电子书");
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeTv.setText("图文");
        } else if (data.getType().equals("ThreeScreenCourse")) {
            myCourseTypeTv.setText("三分屏");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        }
    }

    /**
     * Sets only the label, with the 类型： prefix. Nothing is hidden first, so an unknown type keeps
     * the old text.
     */
    public static void showType(TextView myCourseTypeTv, CourseInfoBean data) {
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeTv.setText("类型：微课");
        } else if (data.getType().equals("SingleCourse")) {
            myCourseTypeTv.setText("类型：单视频");
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeTv.setText("类型：富媒体");
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeTv.setText("类型：音频");
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeTv.setText("类型：实景");
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeTv.setText("类型：电子书");
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeTv.setText("类型：图文");
        } else if (data.getType().equals("ThreeScreenCourse")) {
            myCourseTypeTv.setText("类型：三分屏");
        }
    }

    /**
     * When not logged in, opens the login screen with no extras, whatever the course. Otherwise
     * the first matching course type picks the destination, and an unlisted type navigates
     * nowhere.
     */
    public static void showTypeGoto(CourseInfoBean data) {
        if (!User.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/main/LoginActivity")
                    .navigation();
        } else {
            // getCourseType() is the receiver of equals in the first branches, so a null value
            // throws here before the later null-tolerant checks are reached.
            if (data.getCourseType().equals("Mp4")) {
                ARouter.getInstance()
                        .build("/courses/MoreNoteCourseActivity")
                        .withCharSequence("COURSE_ID", data.getCourseId())
                        .withCharSequence("COURSE_TITLE", data.getCourseName())
                        .navigation();

            } else if (data.getCourseType().equals("JYScorm") ||
                    data.getCourseType().equals("JYAicc") ||
                    data.getCourseType().equals("Mp3")) {
                // JYScorm, JYAicc and Mp3 courses all open the same player and pass only the
                // course id.
                ARouter.getInstance()
                        .build("/video/PlayVideoActivity")
                        .withCharSequence("COURSE_ID", data.getCourseId())
                        .navigation();
            } else if (data.getCourseType().equals("H5")) {
                // H5 courses also pass the online URL.
                ARouter.getInstance()
                        .build("/video/H5CourseActivity")
                        .withCharSequence("COURSE_ID", data.getCourseId())
                        .withCharSequence("COURSE_URL", data.getOnlineUrl())
                        .navigation();
            } else if ("H5RichCourse".equals(data.getCourseType()) ||
                    "VR".equals(data.getCourseType())) {
                // Rich H5 and VR courses share the rich-media screen and pass both the id and the
                // URL.
                ARouter.getInstance()
                        .build("/video/RichMediaActivity")
                        .withCharSequence("COURSE_ID", data.getCourseId())
                        .withCharSequence("COURSE_URL", data.getOnlineUrl())
                        .navigation();
            } else if ("Office".equals(data.getCourseType())) {
                // Office courses open the PDF screen with only the id.
                ARouter.getInstance()
                        .build("/video/PlayPdfActivity")
                        .withCharSequence("COURSE_ID", data.getCourseId())
                        .navigation();
            } else if ("NativeRichCourse".equals(data.getCourseType())) {
                // Only this route passes COURSE_ID as an int, and Integer.valueOf throws
                // NumberFormatException when the id is not numeric. The other routes pass it as a
                // CharSequence.
                ARouter.getInstance().build("/video/NewPlayCourseActivity")
                        .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                        .navigation();
            }
        }
    }
}
