/*
 * Fetches the child groups of a parent by posting ParentId to GetGroupList. A reply with Type 1 is
 * success, and its Data.GroupInfoList is mapped to GroupInfo objects. Any other Type, or a
 * transport failure, calls getGroupListError instead.
 */
package com.example.module.common.source.darasource;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupListDataSource implements GroupListSource {
    @Override
    public void getGroupList(String ParentId, final GetGroudList groupBack) {

        String url = "http://www.portal.example/api/mobile/GetGroupList";
        Map<String, String> params = new HashMap<>();
        params.put("ParentId", ParentId);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                // A missing Type, Data or GroupInfoList key throws out of onSuccess rather than
                // reaching getGroupListError.
                JSONObject jsonObject = new JSONObject(result);
                int Type = jsonObject.getInt("Type");
                if (Type == 1) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray groupArry = data.getJSONArray("GroupInfoList");
                    // The array is turned back into text because stringToList takes a JSON string
                    // plus a target class.
                    List<GroupInfo> list = JsonUitl.stringToList(groupArry.toString(), GroupInfo.class);
                    groupBack.getGroupListSuccess(list);
                } else {
                    groupBack.getGroupListError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                groupBack.getGroupListError();
            }
        });
    }

}
