/*
 * Fetches hot search terms with an asynchronous POST that has no body parameters, only the
 * ASPXAUTH header holding the user's sign. The reply's Type field picks the outcome: "401" asks
 * for a new login, "1" parses the Data array into HotSearchHistory objects, and anything else is
 * an error. Raw response text is logged at error level, both on success and on failure.
 */
package com.example.module_article.data;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.HotSearchHistory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHotSearchHistorySource implements HotSearchHistorySource{

    @Override
    public void getHotSearchHistory(final HotSearchHistoryCallback callback) {
        String url = "http://www.portal.example/api/appguid/GetHotSearchHistory?";
        Map<String, String> heads = new HashMap<>();
        // Any value of getSign is made into text here, so a null sign becomes the text null.
        heads.put("ASPXAUTH","" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(heads).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // Logs the whole response body under the tag getHotSearchHistory before it
                        // is parsed.
                        Log.e("getHotSearchHistory",info.getRetDetail());
                        JSONObject obj = new JSONObject(info.getRetDetail());
                        // A missing Type becomes an empty string and falls through to the error
                        // branch.
                        String type = obj.optString("Type");
                        if ("401".equals(type)){
                            //登录过期重新登录
                            callback.reLogin();
                        }else if ("1".equals(type)){
                            // Here Data is itself the array, not an object with a List inside as
                            // in the other sources.
                            JSONArray array = obj.optJSONArray("Data");
                            // The array is turned back into text because JsonUitl.stringToList
                            // parses a JSON string.
                            List<HotSearchHistory> histories = JsonUitl.stringToList(array.toString(),HotSearchHistory.class);
                            callback.onGetHotSearchHistorySuccess(histories);
                        }else {
                            //请求接口失败
                            callback.onGetHotSearchHistoryError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getHotSearchHistory",info.getRetDetail());
                        // Both network failures and unexpected Type values end up in this same
                        // error callback.
                        callback.onGetHotSearchHistoryError();
                    }
                });
    }
}
