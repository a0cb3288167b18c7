/*
 * Fetches one page of the user's courses with an asynchronous POST and turns the JSON reply into
 * callback calls. A reply whose Type is 1 has its Data.List array mapped to CourseInfoBean
 * objects. Any other Type becomes a failure carrying Type and Message, and a transport failure
 * becomes an error.
 */
package com.example.module.me.model;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteMyCourseDataSource implements MyCourseDataSource {
    @Override
    public void getMyCourseList(int isFinish, int page, int pageCount, final LoadMyCoursesCallback callback) {
        String url = "https://www.training-portal.example/api/mobile/GetUserCourseInfoList";
        Map<String ,String> params = new HashMap<>();
        // Numbers are sent as text form parameters, so isFinish 1, page 2 and pageCount 10 become
        // "1", "2" and "10".
        params.put("Finish", isFinish+"");
        params.put("page", page+"");
        params.put("pageCount", pageCount+"");
        Map<String ,String> headParams = new HashMap<>();

        // Appending an empty string turns a null sign into the text "null" instead of a null
        // header value.
        headParams.put("ASPXAUTH", User.getInstance().getSign()+"");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(headParams).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type = jsonObject.optInt("Type");
                if (type ==1){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("List");
                    List<CourseInfoBean> courseInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                    // A null result from JsonUitl.stringToList is reported as no data rather than
                    // as a failure.
                    if (courseInfoBeanList!=null){
                        callback.onMyCourseLoaded(courseInfoBeanList);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }else {
                    callback.onMyCourseLoadedFail(jsonObject.optInt("Type"),jsonObject.optString("Message"));
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Passes the whole HttpInfo text as the error message.
                callback.onMyCourseLoadedError(info.toString());
            }
        });
    }
}
