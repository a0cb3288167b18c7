/*
 * Fetches the article channel list with an asynchronous POST. ParentId is sent empty, and the
 * user's sign goes in the ASPXAUTH header. Only a reply whose Type is exactly "1" counts as
 * success, and its Data.List is parsed into ArticleChannelBean objects. Any other Type, including
 * a missing one, is reported as a failure with that Type and the Message text. Transport failures
 * go to onGetChannelError.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.ArticleChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteChannelArticleDataSource implements ChannelArticleDataSource {
    @Override
    public void getGetChannelList(final ChannelArticleCallBack callBack) {
        String url = "http://www.portal.example/api/mobile/GetArticleChannelInfoList?";
        Map<String, String> stringMap = new HashMap<>();
        //父频道ID
        stringMap.put("ParentId", "");
        Map<String, String> map = new HashMap<>();
        // The empty-string prefix turns the sign into text, and a null sign becomes the text null.
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // A body that is not JSON throws here, before any callback method is
                        // called.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        String Type = jsonObject.optString("Type");
                        // The test is an exact string comparison: a Type of "401" or an empty Type
                        // fails it, and so does a numeric-looking value such as "01".
                        if ("1".equals(Type)){
                            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                            List<ArticleChannelBean> articleChannelBeans = JsonUitl.stringToList(jsonArray.toString(),ArticleChannelBean.class);
                            callBack.onGetChannelSuccess(articleChannelBeans);
                        } else {
                            // optString yields an empty string when Type or Message is absent, so
                            // the failure callback always gets non-null strings.
                            callBack.onGetChannelFailure(Type,jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Called when the request does not produce a usable response. The HttpInfo
                        // details are dropped.
                        callBack.onGetChannelError();
                    }
                });
    }
}
