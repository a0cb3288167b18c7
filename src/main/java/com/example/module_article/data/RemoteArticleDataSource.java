/*
 * Fetches one page of articles with an asynchronous POST. The category id, page number and a fixed
 * page size go as parameters, and the user's sign goes in the ASPXAUTH header. The JSON reply is
 * read by its Type field: "401" becomes a failure, and anything else is treated as success.
 * Data.List is then turned into ArticleInfo objects and handed to the callback. Transport failures
 * become onArticleError. Every callback method runs in the HTTP callback, after getArticleList has
 * already returned.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.ArticleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteArticleDataSource implements ArticleDataSource {
    @Override
    public void getArticleList(String CategoryId, String CategoryCode, int Page, final ArticleCallBack callBack) {
        String url = "http://www.portal.example/api/mobile/GetArticleInfoList?";
        // The body parameters are categoryId, Page as decimal text (page 3 becomes "3") and Rows
        // fixed at 10 per page.
        Map<String, String> stringMap = new HashMap<>();
        //文章的栏目ID
        stringMap.put("categoryId", CategoryId);
        //页码
        stringMap.put("Page", "" + Page);
        //每页数量
        stringMap.put("Rows", "10");
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns whatever getSign returns into text, so a null
        // sign is sent as the text null.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // A reply body that is not a JSON object makes this constructor throw, so
                        // no callback method is reached from here.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // optString yields an empty string when Type is missing. Such a reply is
                        // not "401", so it takes the success branch.
                        String Type = jsonObject.optString("Type");
                        if ("401".equals(Type)) {
                            callBack.onArticleFailure("401");
                        } else {
                            // getJSONObject and getJSONArray throw if Data or Data.List is
                            // missing. The array is converted back to text because
                            // JsonUitl.stringToList takes a string.
                            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                            List<ArticleInfo> articleInfoList = JsonUitl.stringToList(jsonArray.toString(), ArticleInfo.class);
                            callBack.onGetArticleSuccess(articleInfoList);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Network or HTTP failure: no error details are passed on.
                        callBack.onArticleError();
                    }
                });
    }
}
