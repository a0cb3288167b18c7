/*
 * Fetches the CourseInfoBean list for a single course id over HTTP. The id goes out as the only
 * POST param, with the user's sign in an ASPXAUTH header, and OkHttpUtil sends the request
 * asynchronously. HttpResult's Type picks the branch. On Type 1, Data.List is converted and handed
 * to getDataSuccess; otherwise HttpResult's message goes to getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetNoteCourseInfoListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNoteCourseInfoListDataSource implements GetNoteCourseInfoListSource {
    @Override
    public void getCourseList(String courseId, GetCourseInfoListCallBack callBack) {
        String url = "http://www.course-portal.example/api/mobile/GetCourseWaveList";
        Map<String, String> params = new HashMap<>();
        // courseId is sent unchanged. The empty-string filtering used by the course search is not
        // applied here, so an empty id still goes out as CourseId.
        params.put("CourseId", courseId);
        Map<String, String> Head = new HashMap<>();
        Head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The call returns at once, and the callback below is the only route for the result.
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
                                // HttpResult supplies Type and Message, while the JSONObject
                                // parsed above is needed to reach the nested Data.List.
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (1 == httpResult.getType()) {
                                    JSONObject jsonObject = object.getJSONObject("Data");
                                    // A missing Data or List throws here, and no callback method
                                    // is reached from this block in that case.
                                    JSONArray array = jsonObject.getJSONArray("List");
                                    List<CourseInfoBean> data = JsonUitl.stringToList(array.toString(), CourseInfoBean.class);
                                    // The converted list is passed on without a null check.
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
