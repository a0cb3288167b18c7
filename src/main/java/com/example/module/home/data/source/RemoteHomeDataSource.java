/*
 * Loads home-screen data from a remote HTTP API: a short list of rolling links and two course
 * lists. Each request method builds its parameters and posts them asynchronously through
 * OkHttpUtil. On success, the reply's Data.List array is parsed into beans and handed to the
 * caller's callback. The two course requests use the same endpoint and carry the current user's
 * sign in an ASPXAUTH header; they differ only in row count and channel. Results arrive only
 * through the callbacks, so nothing is ready when a request method returns.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.LinkBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {
    @Override
    public void requestRollList(final RollCallback callback) {
        String url = "http://www.training-portal.example/api/mobile/GetArticleInfoList?";
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for the first page of three articles in category 1125, with empty code and
            // keyword filters.
            jsonObject.put("Page", 1);
            jsonObject.put("Rows", 3);
            jsonObject.put("categoryId", 1125);
            jsonObject.put("CategoryCode", "");
            jsonObject.put("Keyword", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestRollList",jsonObject.toString());
        // Unlike the course requests, this one sends its parameters as a JSON string and sends no
        // auth header.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString()).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The reply must look like {"Data":{"List":[...]}}; a missing key makes
                // getJSONObject or getJSONArray throw, so onGetRollSuccess is not reached. No Type
                // status check is made here.
                JSONObject jsonDetail = new JSONObject(info.getRetDetail());
                JSONObject jsonObject1=jsonDetail.getJSONObject("Data");

                JSONArray jsonArray=jsonObject1.getJSONArray("List");
                List<LinkBean> linkBeanList= JsonUitl.stringToList(jsonArray.toString(),LinkBean.class);
                callback.onGetRollSuccess(linkBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The error callback receives the raw reply text.
                callback.onGetRollError(info.getRetDetail());
            }
        });
    }



    @Override
    public void requestRecommendCourse(final RecommendCourseCallback callback) {
        String url = "http://www.training-portal.example/api/mobile/GetCourseInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("Page", "1");
        params.put("Rows", "4");
        params.put("ChannelId", "-3");
        Map<String, String> heads = new HashMap<String, String>();
        // The sign is turned into text by concatenation, so a null sign is sent as the text
        // "null".
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonDetail = new JSONObject(info.getRetDetail());
                // The same reply is parsed twice: into HttpResult to read its status, and as a
                // JSONObject to read the list.
                HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // A Type of 1 means success. Any other value reports the server's message and
                // returns before Data is read.
                if (httpResult.getType() != 1){
                    callback.onGetRecommendCourseFailure(httpResult.getType(), httpResult.getMessage());
                    return;
                }
                JSONObject jsonObject1=jsonDetail.getJSONObject("Data");
                JSONArray jsonArray=jsonObject1.getJSONArray("List");
                List<CourseInfoBean> courseInfoBeanList= JsonUitl.stringToList(jsonArray.toString(),CourseInfoBean.class);
                callback.onGetRecommendCourseSuccess(courseInfoBeanList);
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Unlike the roll list, this passes info.toString() rather than the reply text.
                callback.onGetRecommendCourseError(info.toString());
            }
        });
    }

    @Override
    public void requestOtherCourse(String ChannelCode,final OtherCourseCallback callback) {
        String url = "http://www.training-portal.example/api/mobile/GetCourseInfoList";
        final Map<String, String> params = new HashMap<>();
        params.put("Page", "1");
        params.put("Rows", "10");
        // The caller's channel code is sent as is, whereas the recommended list always uses the
        // fixed channel -3.
        params.put("ChannelId", ChannelCode);
        Map<String, String> heads = new HashMap<String, String>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The raw reply is logged at error level before it is parsed.
                Log.e("requestOtherCourse", info.getRetDetail());
                JSONObject jsonDetail = new JSONObject(info.getRetDetail());
                HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // This follows the same Type check as the recommended-course request: any value
                // other than 1 ends with the failure callback.
                if (httpResult.getType() != 1){
                    callback.onGetOtherCourseFailure(httpResult.getType(), httpResult.getMessage());
                    return;
                }
                JSONObject jsonObject1=jsonDetail.getJSONObject("Data");
                JSONArray jsonArray=jsonObject1.getJSONArray("List");
                List<CourseInfoBean> courseInfoBeanList= JsonUitl.stringToList(jsonArray.toString(),CourseInfoBean.class);
                callback.onGetOtherCourseSuccess(courseInfoBeanList);
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The reply text is logged, but the callback receives info.toString().
                Log.e("requestOtherCourse", info.getRetDetail());
                callback.onGetOtherCourseError(info.toString());
            }
        });
    }
}
