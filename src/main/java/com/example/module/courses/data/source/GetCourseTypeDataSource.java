/*
 * Fetches the list of course play types over HTTP. The request carries no params, only the user's
 * sign in an ASPXAUTH header, and OkHttpUtil sends it asynchronously. HttpResult's Type decides
 * the branch. On Type 1, the top-level Data array is converted into CoursePlayType objects for
 * getDataSuccess; otherwise HttpResult's message goes to getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseTypeSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseTypeDataSource implements GetCourseTypeSource {
    @Override
    public void getCourseType(GetCourseTypeCallBack callBack) {
        String url = "http://www.course-portal.example/api/mobile/GetCoursePlayType";
        Map<String, String> Head = new HashMap<>();
        // A null sign becomes the text "null" through the string concatenation rather than leaving
        // the header out.
        Head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // No params are attached, so the request body holds nothing beyond what HttpInfo adds by
        // default, and only the header distinguishes callers.
        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(Head)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject object = new JSONObject(info.getRetDetail());
                                // The body is parsed twice: HttpResult supplies Type and Message,
                                // and the JSONObject is used to pull out the Data array.
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (1 == httpResult.getType()) {
                                    // Data is read directly as an array here. A reply that nests
                                    // it as an object throws, and no callback method is reached
                                    // from this block.
                                    JSONArray object1 = object.getJSONArray("Data");
                                    List<CoursePlayType> data = JsonUitl.stringToList(object1.toString(), CoursePlayType.class);
                                    // The conversion result is passed on without a null check.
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
