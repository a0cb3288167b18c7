/*
 * Fetches one page of notices with an asynchronous POST. It sends the page number, a fixed size of
 * 10 rows and the user's sign in the ASPXAUTH header. A reply Type of "401" is reported as a
 * failure with that code. Any other reply has Data.List parsed into NoticeInfo objects and
 * returned as success. Transport failures become onNoticeError.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.NoticeInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeDataSource implements NoticeDataSource{
    @Override
    public void getNoticeList(int Page, final NoticeCallBack callBack) {
        String url = "http://www.portal.example/api/mobile/GetNoticeInfoList?";
        // Page is sent as decimal text, so page 2 becomes "2". Each request asks for 10 rows.
        Map<String, String> stringMap = new HashMap<>();
        //页码
        stringMap.put("Page", "" + Page);
        //每页数量
        stringMap.put("Rows", "10");
        Map<String, String> map = new HashMap<>();
        // String concatenation turns the sign into text, and a null sign is sent as the text null.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // A missing Type becomes an empty string, which is not "401", so the reply
                        // is parsed as a list.
                        String Type = jsonObject.optString("Type");
                        if ("401".equals(Type)) {
                            callBack.onNoticeFailure("401");
                        } else {
                            // If Data or Data.List is absent, this throws, and the callback is not
                            // called from this branch.
                            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                            List<NoticeInfo> noticeInfoList = JsonUitl.stringToList(jsonArray.toString(), NoticeInfo.class);
                            callBack.onGetNoticeSuccess(noticeInfoList);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // No status or body details are passed on. The presenter shows this as an
                        // empty error code.
                        callBack.onNoticeError();
                    }
                });
    }
}
