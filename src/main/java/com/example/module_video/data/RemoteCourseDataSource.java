/*
 * Fetches course and channel lists from a remote portal over HTTP for the CourseDataSource
 * interface. Each method puts the current user's sign into an ASPXAUTH header, adds paging and
 * filter parameters and sends an asynchronous POST through OkHttpUtil. On success it parses the
 * JSON body, pulls an array out of Data, maps it to beans and hands the list to the caller's
 * callback. The three course methods share the same parsing path and differ only in URL and
 * parameters, while the channel method reads a different array and reports failures only to the
 * log.
 */
package com.example.module_video.data;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteCourseDataSource implements CourseDataSource {
    @Override
    public void getIntellCourseList(int page, CourseCallBack callBack) {
        String url = "https://www.course-portal.example/api/appguid/RecommendCourse?";
        Map<String,String> headMap = new HashMap<>();
        // String concatenation turns a null sign into the literal text null, so the header is
        // added even before a sign is set.
        headMap.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,String> parmerMap = new HashMap<>();
        parmerMap.put("page",""+page);
        // Rows fixes the page size at 10, and page is passed through unchecked, so zero or
        // negative values go to the server as they are.
        parmerMap.put("Rows","10");

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(headMap)
                .addParams(parmerMap)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {

                String result = info.getRetDetail();


                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // A Type of 401 ends the handler without calling onGetCourseSuccess or
                // onCourseFailure, so the caller receives no result for this request.
                if ("401".equals(type)) {
                    return;
                }

                // getJSONObject and getJSONArray throw JSONException when Data or List is missing,
                // which leaves onSuccess before the callback is reached.
                JSONArray jsonArray = jsonObject.getJSONObject("Data").
                        getJSONArray("List");

                // The array is turned back into text so that JsonUitl can map each element to a
                // CourseInfo.
                List<CourseInfo> courseInfos = JsonUitl.stringToList(jsonArray.toString(),CourseInfo.class);
                callBack.onGetCourseSuccess(courseInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Passes the raw response detail text through as the failure message.
                callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    @Override
    public void getNewCourseList(int page, CourseCallBack callBack) {
        String url = "https://www.course-portal.example/api/mobile/GetCourseInfoList?";
        Map<String,String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,String> parmerMap = new HashMap<>();
        // ChannelId 0 together with the paging keys selects this list; getCCtvReleaseCourseList
        // queries the same endpoint with a channel code instead.
        parmerMap.put("ChannelId","0");
        parmerMap.put("page",""+page);
        parmerMap.put("Rows","10");

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(headMap)
                .addParams(parmerMap)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {

                String result = info.getRetDetail();


                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    return;
                }

                JSONArray jsonArray = jsonObject.getJSONObject("Data").
                        getJSONArray("List");

                List<CourseInfo> courseInfos = JsonUitl.stringToList(jsonArray.toString(),CourseInfo.class);
                callBack.onGetCourseSuccess(courseInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    @Override
    public void getCCtvReleaseCourseList(int page, CourseCallBack callBack) {
        String url = "https://www.course-portal.example/api/mobile/GetCourseInfoList?";
        Map<String,String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,String> parmerMap = new HashMap<>();
        parmerMap.put("ChannelCode","ymfb");
        // Uses the capitalised key Page, unlike the lowercase page sent by the other two course
        // requests.
        parmerMap.put("Page",""+page);
        parmerMap.put("Rows","10");
        // Sorting on CreateDate in descending order asks for the most recently created courses
        // first.
        parmerMap.put("Sort","CreateDate");
        parmerMap.put("Order","desc");


        HttpInfo httpInfo = HttpInfo.Builder()
                .addHeads(headMap)
                .setUrl(url)
                .addParams(parmerMap)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    return;
                }

                JSONArray jsonArray = jsonObject.getJSONObject("Data").
                        getJSONArray("List");

                List<CourseInfo> courseInfos = JsonUitl.stringToList(jsonArray.toString(),CourseInfo.class);
                callBack.onGetCourseSuccess(courseInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onCourseFailure(info.getRetDetail());
            }
        });
    }

    @Override
    public void getCCtvChannelList(ChannelCallBack channelCallBack) {
        String url = "https://www.course-portal.example/api//appcourseinfo/GetSeriesCourseChannelList";
        Map<String,String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,String> parmerMap = new HashMap<>();
        parmerMap.put("ParentCode","ymfb");
        // Sends a single request for page 1 with 100 rows, so at most 100 channels come back and
        // later pages are never fetched.
        parmerMap.put("Page","1");
        parmerMap.put("Rows","100");

        HttpInfo httpInfo = HttpInfo.Builder()
                .addHeads(headMap)
                .setUrl(url)
                .addParams(parmerMap)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                // Logs the whole response body at error level on every successful call.
                Log.e("getCCtvChannelList",info.getRetDetail());
                JSONObject jsonObjectA = new JSONObject(info.getRetDetail());
                // Reads CourseCategoryResult instead of List and has no 401 check, so a body
                // without Data throws here.
                JSONArray jsonArray = jsonObjectA.getJSONObject("Data").
                        getJSONArray("CourseCategoryResult");
                List<ChannelBean> channelBeanList = JsonUitl.stringToList(jsonArray.toString(),ChannelBean.class);
                channelCallBack.onCCtvChannel(channelBeanList);

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Failure is only logged and channelCallBack is never called, so a caller waiting
                // on onCCtvChannel receives nothing.
                Log.e("getCCtvChannelList",info.getRetDetail());
            }
        });
    }
}
