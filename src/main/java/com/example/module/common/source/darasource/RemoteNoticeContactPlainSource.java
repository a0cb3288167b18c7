/*
 * Requests the contact list as page 1 with Rows 1000, authenticated by an ASPXAUTH header holding
 * the user's sign. It maps Data.rows to Contact objects and passes them to loadContactList. No
 * Type field is checked, so any reply containing Data.rows counts as success.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {
    @Override
    public void getContactListRequest(final LoadNoticeContactCallback callback) {
        String url = "https://www.portal.example/api/AppMeet/UserList";
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("Page","1");
        stringMap.put("Rows","1000");
        // Only this single page is requested, and no further pages are fetched.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addParams(stringMap)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("获取联系人",info.getRetDetail());
                String result = info.getRetDetail();
                final JSONObject jsonObject = new JSONObject(result);
                // A missing Data or rows key throws out of onSuccess, and then loadContactList is
                // not called.
                final JSONObject data = jsonObject.getJSONObject("Data");
                final JSONArray rows = data.getJSONArray("rows");
                 List<Contact> contactBeans = JsonUitl.stringToList(rows.toString(),Contact.class);
                 callback.loadContactList(contactBeans);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure the body is only logged, and the callback gets no call.
                Log.e("获取联系人",info.getRetDetail());
            }
        });
    }
}
