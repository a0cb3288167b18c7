/*
 * Fetches one page of photo wall entries, ten per page and sorted by Id in descending order, and
 * sends the User sign as the ASPXAUTH header. The reply's Data.List is parsed into PhotoListBean
 * objects with JsonUitl. A missing Data object and a transport failure both end in
 * onDataNotAvailable.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_photowall.bean.PhotoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePhotoListSource implements PhotoListDataSource {
    @Override
    public void getPhotoList(int Page, LoadPhotosCallback callback) {
        String url = "https://www.photowall.example/api/AppPhotoWall/PhotoWallPageList";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Sort", "Id");
        stringMap.put("Order", "desc");
        stringMap.put("Rows", "10");
        // Page is sent as its decimal text; for example, 2 becomes "2".
        stringMap.put("Page", Page + "");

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
                // Unlike the other requests, Type is never checked, so a "401" reply without
                // Data is reported through onDataNotAvailable.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // optJSONObject returns null instead of throwing when Data is absent or not an
                // object, which lets the check below report that no data is available.
                JSONObject listObject = jsonObject.optJSONObject("Data");
                if (listObject == null) {
                    callback.onDataNotAvailable();
                    return;
                }

                // A Data object without a List array still throws here, so onSuccess exits before
                // either callback method is called.
                JSONArray jsonArray = listObject.getJSONArray("List");
                List<PhotoListBean> photoListBeanList = JsonUitl.stringToList(jsonArray.toString(), PhotoListBean.class);

                callback.onPhotosLoaded(photoListBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The net code and reply are dropped, so callers receive the same signal as for
                // missing Data.
                callback.onDataNotAvailable();
            }
        };

        OkHttpUtil.Builder().build(this)
                .doPostAsync(httpInfo, callback1);
    }
}
