/*
 * Runs a filtered, paged course search over HTTP. Paging and a fixed newest-first sort are always
 * sent. Each text filter is added only when it is not the empty string, and the user's sign goes
 * in an ASPXAUTH header. The reply is read twice: HttpResult decides success by its Type and
 * supplies the error message, while a JSONObject is used to reach Data.List, which is converted
 * into CourseInfoBean objects.
 */
package com.example.module.courses.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseInfoListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseInfoListDataSource implements GetCourseInfoListSource {
    @Override
    public void getCourseGroupinfoList(String Keyword,String TeacherName, int Page, int Rows, String ChannelId, String Type, GetCourseInfoListCallBack callBack) {
        String url = "http://www.course-portal.example/api/mobile/GetCourseInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("Page", Page + "");
        params.put("Rows", Rows + "");
        // Sorting is fixed to newest CreateDate first; callers have no parameter to change it.
        params.put("Sort", "CreateDate");
        params.put("Order", "desc");
        // Empty filters are left out of the request
        if(!"".equals(Keyword))
        params.put("Keyword", Keyword);
        // Only the empty string is skipped by these checks. A null filter passes the check and is
        // put into the map as a null value. For example, Keyword "java", TeacherName "", ChannelId
        // "3" and Type "" send Keyword and ChannelId plus the four fixed params.
        if(!"".equals(TeacherName))
            params.put("TeacherName", TeacherName);
        if(!"".equals(ChannelId))
            params.put("ChannelId", ChannelId);
        if(!"".equals(Type))
            params.put("Type", Type);
        Map<String, String> Head = new HashMap<>();
        Head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The request is asynchronous, and the result reaches the caller only through the callback
        // below.
        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(Head)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("=========",info.getRetDetail());
                                JSONObject object = new JSONObject(info.getRetDetail());
                                // HttpResult supplies Type and Message, while the JSONObject
                                // parsed just above is still needed to reach the nested Data.List
                                // array.
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (1 == httpResult.getType()) {
                                    JSONObject jsonObject = object.getJSONObject("Data");
                                    // A missing Data or List throws here, and no callback method
                                    // is reached from this block in that case.
                                    JSONArray array = jsonObject.getJSONArray("List");
                                    List<CourseInfoBean> data = JsonUitl.stringToList(array.toString(), CourseInfoBean.class);
                                    // There is no null check on the conversion result here, so
                                    // whatever stringToList returns goes straight to
                                    // getDataSuccess.
                                    callBack.getDataSuccess(data);
                                } else {
                                    callBack.getDataError(httpResult.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures pass the HttpInfo's string form to the
                                // callback as the message.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}
