/*
 * Fetches the courses of one series channel in a single page and passes them, with the reply's
 * LastCourseId, to a GetSeriesListCallBack. The request is an asynchronous POST carrying the
 * user's sign in the ASPXAUTH header. The reply's Data object supplies both the List array, mapped
 * onto CourseInfo through JsonUitl, and the last course id.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.GetSeriesListCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesVideoPresenter {
    private Context mContext;
    private GetSeriesListCallBack callBack;

    public SeriesVideoPresenter(Context mContext, GetSeriesListCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * Uses the callBack argument, which shadows the field set by the constructor, so the field is
     * not what receives onSeriesList.
     */
    public void getSeriesCourseList(String currentID, final GetSeriesListCallBack callBack) {
        String url = "http://www.training-portal.example/api/mobile/GetCourseInfoList?";
        Map<String, String> param = new HashMap();
        String page = "1";
        // Only page 1 of up to 100 rows is requested, so a channel with more courses than that
        // returns just the first 100.
        String rows = "100";
        int ChannelBaseType = 4;
        String ChannelId = currentID;
        param.put("Page", page);
        param.put("Rows", rows);
        param.put("ChannelBaseType", ChannelBaseType + "");
        param.put("ChannelId", ChannelId);
        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(header).addParams(param).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("getCourseGroupinfoList", info.getRetDetail());
                JSONObject job = new JSONObject(info.getRetDetail());
                HttpResult retDetail = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // Data must hold an integer LastCourseId and a List array. If either is missing, a
                // JSONException leaves onSuccess and onSeriesList is not called.
                JSONObject data = job.getJSONObject("Data");
                int lastCourseId=data.getInt("LastCourseId");
                JSONArray List = data.getJSONArray("List");
                List<CourseInfo> listInfo = (List<CourseInfo>) JsonUitl.stringToList(List.toString(), CourseInfo.class);
                callBack.onSeriesList(listInfo,lastCourseId);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });

    }
}
