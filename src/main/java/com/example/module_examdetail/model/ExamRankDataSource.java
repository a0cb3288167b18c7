/*
 * Fetches one page of an exam's ranking: requestExamRank posts the exam id, the page number and a
 * fixed page size of ten, then splits the reply's Data into the user's own rank and a list of
 * ExamRankListBean entries. Results come back only through ExamRankCallback, with Type 1 as the
 * sole success value and any other Type passed on with the server's Message.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamRankDataSource implements ExamRankSource {
    @Override
    public void requestExamRank(String examID, int page, ExamRankCallback callback) {
        String url = "https://www.exam-portal.example/api/mobile/GetExamRank?";

        Map<String, String> heads_sign = new HashMap<>();
        heads_sign.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("ExamId", examID);
        // The page number is sent as its decimal text, for example 3 becomes "3".
        params.put("Page", "" + page);
        // Page size is fixed at 10 rows per request; callers choose only which page.
        params.put("Rows", "10");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(heads_sign)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // Any Type other than 1 goes to onGetExamRankFailure together with
                        // Message; a missing Type or Message makes the org.json getter throw
                        // before any callback method is called.
                        if (type != 1) {
                            callback.onGetExamRankFailure(type, message);
                        } else {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // MyRank is read from the same Data object as the list and delivered
                            // alongside it with every page.
                            int myRank = object.getInt("MyRank");
                            JSONArray jsonArray = object.getJSONArray("ExamRank");
                            // The ExamRank array is serialized back to text and mapped element by
                            // element into ExamRankListBean by JsonUitl.
                            List<ExamRankListBean> rankListBeanList = JsonUitl.stringToList(jsonArray.toString(), ExamRankListBean.class);
                            callback.onGetExamRankSuccess(rankListBeanList, myRank);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures go to the error callback with the raw detail text.
                        callback.onGetExamRankError(info.getRetDetail());
                        Log.e("info", info.getRetDetail());
                    }
                });
    }
}
