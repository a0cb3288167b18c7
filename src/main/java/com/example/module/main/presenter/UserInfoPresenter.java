/*
 * Fetches the signed-in user's profile and reports it through a UserInfoInterface. The request
 * carries only the ASPXAUTH header, built from the User singleton's sign. A Type 1 response has
 * its Data object mapped to UserInfo through JsonUitl. Any other Type goes to onGetUserInfoFail
 * with the Message, and a failed request goes to onGetUserInfoError.
 */
package com.example.module.main.presenter;

import android.content.Context;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoPresenter {
    private MainCommonCallBack.UserInfoInterface callBack;
    private Context context;

    public UserInfoPresenter(MainCommonCallBack.UserInfoInterface callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    public void GetUserInfo() {
        String url = "http://www.training.example/api/mobile/GetUserInfo";
        Map<String, String> map = new HashMap<>();
        // A null sign becomes the text "null" through the concatenation.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 for a missing Type, which is reported as a failure carrying that
                // 0.
                int type = jsonObject.optInt("Type");
                if (1 == type) {
                    // getJSONObject throws JSONException out of onSuccess if Data is absent, so no
                    // callback is called in that case.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    UserInfo bean = (UserInfo) JsonUitl.stringToObject(object.toString(), UserInfo.class);
                    callBack.onGetUserInfoSuc(bean);
                } else {
                    callBack.onGetUserInfoFail(type, jsonObject.optString("Message"));
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The error text is info.toString(), not the response body.
                callBack.onGetUserInfoError(info.toString());
            }
        });
    }
}
