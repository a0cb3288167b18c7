/*
 * Lists messages in RecyclerArrayAdapter rows, showing the title, a video icon for "Course"
 * messages and a reformatted creation date. A tap opens "Notice" messages in WebActivity. For
 * "Course" messages a tap asynchronously fetches the course detail with the current user's sign as
 * an auth header, converts the Data object into CourseInfo, and routes through ARouter by course
 * type. A failed request, or a response whose Type is "0", shows a short failure toast instead.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module_video.bean.CourseInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends RecyclerArrayAdapter<MessageContentBean> {

    Context mContext;

    public MessageListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListHolder(parent);
    }

    private class MessageListHolder extends BaseViewHolder<MessageContentBean>{
        /**
         * These lookups run after the super constructor has inflated item_message, so itemView is
         * already set.
         */
        TextView message_titleTv = itemView.findViewById(R.id.message_title);
        TextView message_dateTv = itemView.findViewById(R.id.message_date);
        ImageView message_videoIv = itemView.findViewById(R.id.message_video);
        public MessageListHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
        }
        @Override
        public void setData(final MessageContentBean data) {
            super.setData(data);
            message_titleTv.setText(data.getTitle());
            // The constant is on the left of equals, so a null type simply hides the icon.
            if ("Course".equals(data.getType())){
                message_videoIv.setVisibility(View.VISIBLE);
            }else {
                message_videoIv.setVisibility(View.GONE);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Date date = null;
            try {
                // The server timestamp is reformatted as year.month.day. If parsing fails, the
                // trace is printed and the date view keeps its previous text.
                date = getDateWithDateString(data.getCreatedate());
                message_dateTv.setText(format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here equals is called on the type itself, so a tap requires a non-null type.
                    // Types other than "Notice" and "Course" do nothing.
                    if(data.getType().equals("Notice")){
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL","http://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id="+data.getId());
                        intent.putExtra("Title","详情");
                        // mContext may not be an Activity, and starting an activity from a
                        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }
                    if(data.getType().equals("Course")){
                        // The id is turned into text so it can be sent as the request's Id
                        // parameter.
                        GetCourseDetail(data.getId()+"");
                    }
                }
            });
        }
    }

    Date getDateWithDateString(String dateStr) throws ParseException{
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format1.parse(dateStr);
        return date;
    }


    /**
     * 获取课程详情
     */
    public void GetCourseDetail(String cId) {
        String url="http://www.learning-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", cId);
        Map<String, String> heads = new HashMap<>();
        // Appending an empty string means a null sign is sent as the text "null" rather than
        // causing a failure while the header map is built.
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");

        // The request runs asynchronously, so this method returns at once and the navigation
        // happens later from onSuccess.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url)
                .addParams(params)
                .addHeads(heads)
                .setRequestType(1)
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                info.getRetDetail();
                ToastUtils.showShortToast("获取课程信息失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optString returns an empty string when Type is missing, so only an explicit "0"
                // counts as failure. Every other value goes on to read Data.
                String Type = jsonObject.optString("Type");
                if ("0".equals(Type)) {
                    ToastUtils.showShortToast("获取课程信息失败");
                } else {
                    // org.json's getJSONObject throws JSONException if Data is absent or isn't an
                    // object. The exception leaves onSuccess through its throws clause.
                    JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                    CourseInfo courseInfo = (CourseInfo) JsonUitl.stringToObject(jsonObjectData.toString(), CourseInfo.class);
                    toplayVideo(courseInfo);
                }

            }
        });
    }

    /**
     * 播放视屏
     */
    private void toplayVideo(CourseInfo data) {
        // Routes by course type. Mp4 goes to MoreNoteCourseActivity and the rest follow the
        // branches below; a type matching no branch causes no navigation. These first comparisons
        // call equals on the type, so it must be non-null.
        if (data.getCourseType().equals("Mp4")) {// 播放视频
            ARouter.getInstance().build("/courses/MoreNoteCourseActivity").withCharSequence("COURSE_ID", data.getCourseId()).navigation();
        } else if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp3")) {
            // JYScorm, JYAicc and Mp3 all share the PlayVideoActivity route.
            ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", data.getCourseId()).navigation();
        } else if (data.getCourseType().equals("H5")) {
            // H5 courses also need the online URL, which is passed alongside the id.
            ARouter.getInstance().build("/video/H5CourseActivity").withCharSequence("COURSE_ID", data.getCourseId()).withCharSequence("COURSE_URL", data.getOnlineUrl()).navigation();
        } else if ("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())) {
            // H5RichCourse and VR share RichMediaActivity and also receive the online URL.
            ARouter.getInstance().build("/video/RichMediaActivity").withCharSequence("COURSE_ID", data.getCourseId()).withCharSequence("COURSE_URL", data.getOnlineUrl()).navigation();
        } else if ("Office".equals(data.getCourseType())) {
            ARouter.getInstance().build("/video/PlayPdfActivity").withCharSequence("COURSE_ID", data.getCourseId()).navigation();
        } else if ("NativeRichCourse".equals(data.getCourseType())) {
            // This route takes the id as an int. Integer.valueOf throws NumberFormatException when
            // the course id isn't a decimal integer.
            ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", Integer.valueOf(data.getCourseId())).navigation();
        }
    }
}
