/*
 * Reads and writes a photo's comments and thumbs-ups over the remote API. All three methods follow
 * the same steps: they build string parameters, attach the User sign as the ASPXAUTH header, post
 * through OkHttpUtil, and then map the JSON reply's Type onto the matching PhotoDetailDataSource
 * callback. A "401" Type is reported as the failure text "401". A transport failure passes the
 * HttpInfo's string form as the failure text.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_photowall.bean.PhotoCommentBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePhotoDetailSource implements PhotoDetailDataSource {

    @Override
    public void getPhotoComment(String MainId, String ParentId, int Page,LoadPhotoCommentCallback callback) {
        String url = "https://www.photowall.example/api/AppPhotoWall/PhotoWallCommentList";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("MainId", MainId);
        stringMap.put("ParentId", ParentId);
        stringMap.put("Sort", "Id");
        stringMap.put("Order", "desc");
        stringMap.put("Rows", "10");
        stringMap.put("Page", Page + "");

        Map<String, String> Heads = new HashMap();
        // A null sign becomes the text "null" through the concatenation.
        Heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(Heads)
                .addParams(stringMap)
                .build();

        Callback callback1 = new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");

                if ("401".equals(Type)) {
                    callback.onPhotoCommentFail("401");
                } else {
                    // Any Type other than "401" is treated as data. If Data or List is absent,
                    // getJSONObject or getJSONArray throws out of onSuccess, and neither callback
                    // method is called here.
                    JSONObject listObject = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = listObject.getJSONArray("List");

                    List<PhotoCommentBean> commentBeanList = JsonUitl.stringToList(jsonArray.toString(), PhotoCommentBean.class);
                    callback.onPhotoCommentLoaded(commentBeanList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The failure text is the HttpInfo's toString output, not a server message.
                callback.onPhotoCommentFail(info.toString());
            }
        };

        OkHttpUtil.Builder().build(this)
                .doPostAsync(httpInfo, callback1);

    }

    @Override
    public void addPhotoComment(String MainId, String ParentId, String Content,AddPhotoCommentCallback callback) {
        String url = "https://www.photowall.example/api/AppPhotoWall/PhotoWallCommentAdd";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("MainId", MainId);
        stringMap.put("ParentId", ParentId);
        stringMap.put("Content", Content);

        Map<String, String> Heads = new HashMap();
        Heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(Heads)
                .addParams(stringMap)
                .build();

        Callback callback1 = new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                String Type = new JSONObject(result).optString("Type");

                // Any Type other than "401", including a missing Type, is reported as added.
                if ("401".equals(Type)) {
                    callback.onPhotoCommentAddedFail("401");
                } else {
                    callback.onPhotoCommentAdded();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onPhotoCommentAddedFail(info.toString());
            }
        };

        OkHttpUtil.Builder().build(this)
                .doPostAsync(httpInfo, callback1);

    }

    @Override
    public void thumbsUpCreate(String MainId, thumbsUpCreateCallback callback) {
        String url = "https://www.photowall.example/api/AppPhotoWall/ThumbsUpCreate";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("MainId", MainId);

        Map<String, String> Heads = new HashMap();
        Heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(Heads)
                .addParams(stringMap)
                .build();

        Callback callback1 = new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                String Type = new JSONObject(result).optString("Type");

                // No Type other than "401" counts as a failure, so any other reply that parses as
                // JSON reaches onThumbsUpCreate.
                if ("401".equals(Type)) {
                    callback.onThumbsUpCreatedFail("401");
                } else {
                    callback.onThumbsUpCreate();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onThumbsUpCreatedFail(info.toString());
            }
        };

        OkHttpUtil.Builder().build(this)
                .doPostAsync(httpInfo, callback1);

    }
}
