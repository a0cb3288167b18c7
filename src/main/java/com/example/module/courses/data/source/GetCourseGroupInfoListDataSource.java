/*
 * Fetches one page of course groups over HTTP. The page and row counts go out as POST params, with
 * the user's sign in an ASPXAUTH header, and OkHttpUtil sends the request asynchronously. A reply
 * with Type 1 has its Data array converted into CourseGroupInfo objects for getDataSuccess. Any
 * other Type, a null conversion or a transport failure goes to getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseGroupInfoListSource;
import com.example.module.courses.data.bean.CourseGroupInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseGroupInfoListDataSource  implements GetCourseGroupInfoListSource {
    @Override
    public void getCourseGroupinfoList(int Page, int Rows, GetCourseGroupInfoListCallBack callBack) {
        String url = "http://www.course-portal.example/api/mobile/GetCourseGroupInfoList";
        Map<String, String> params = new HashMap<>();
        // Page and rows are sent as decimal text, so page 2 with 10 rows gives Page=2 and Rows=10.
        // No range check is made here, so zero or negative values go out unchanged.
        params.put("Page", Page + "");
        params.put("Rows", Rows + "");
        Map<String, String> Head = new HashMap<>();
        Head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The request runs asynchronously, and the callback below is the only path by which the
        // result or an error reaches the caller.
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
                                // A missing or non-numeric Type reads as 0 and is treated as an
                                // error.
                                int type = object.optInt("Type");
                                if (1 == type) {
                                    // Here Data is itself the array, unlike the channel and
                                    // course-info replies, where the list sits under Data.List. A
                                    // reply shaped the other way throws before any callback runs.
                                    JSONArray array = object.getJSONArray("Data");
                                    List<CourseGroupInfo> data = JsonUitl.stringToList(array.toString(),CourseGroupInfo.class);
                                    // A null conversion result is reported through getDataError,
                                    // so getDataSuccess only ever receives a non-null list.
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
                                // Transport failures pass the HttpInfo's string form to the
                                // callback as the message.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}
