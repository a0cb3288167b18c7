/*
 * Fetches course channels over HTTP and hands them to the caller's callback. The request posts
 * ParentId 0 and an empty ParentCode, with the current user's sign in an ASPXAUTH header, and
 * OkHttpUtil sends it asynchronously. When a reply arrives, the JSON body must carry Type 1. The
 * Data.List array is then converted into CourseChannelBean objects and passed to getDataSuccess,
 * and every other outcome is routed to getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseChannalDataSource implements GetCourseChannalSource {
    @Override
    public void getCourseGroupinfoList(GetCourseChannalCallBack callBack) {
        String url = "http://www.course-portal.example/api/mobile/GetChannelInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("ParentId", "0");
        params.put("ParentCode", "");
        Map<String, String> Head = new HashMap<>();
        // Concatenating with an empty string turns the sign into text, so a null sign becomes the
        // header value "null" rather than being left out.
        Head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The call returns at once. Results come only through the anonymous Callback below, so no
        // data is available when this method ends.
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
                                JSONObject object = new JSONObject(info.getRetDetail());
                                // optInt yields 0 when Type is missing or not numeric, and 0 falls
                                // to the else branch, which reports the reply's Message text.
                                int type = object.optInt("Type");
                                if (1 == type) {
                                    // getJSONObject and getJSONArray throw if Data or List is
                                    // absent. onSuccess declares Exception, so in that case no
                                    // callback method is reached from this block.
                                    JSONObject jsonObject = object.getJSONObject("Data");
                                    JSONArray array = jsonObject.getJSONArray("List");
                                    List<CourseChannelBean> data = JsonUitl.stringToList(array.toString(),CourseChannelBean.class);
                                    // A null result from the list conversion is routed to
                                    // getDataError instead of being passed on as data.
                                    if(data == null){
                                        callBack.getDataError(object.optString("暂无数据"));
                                    }else {
                                        callBack.getDataSuccess(data);
                                    }
                                } else {
                                    callBack.getDataError(object.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures hand the HttpInfo's string form to the
                                // callback as the message.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}
