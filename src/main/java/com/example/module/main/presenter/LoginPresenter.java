/*
 * Sends a user name and password as form parameters to the login endpoint asynchronously and
 * reports the outcome through the LoginInterface callback given at construction. A reply whose
 * Type is 1 becomes a User built from its Data object. Any other Type goes to onLoginFail with the
 * server's Message. A request that fails outright goes to onLoginError with the reply detail.
 */
package com.example.module.main.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter {
    /**
     * Receives every outcome, and all three of its calls are made from inside the HTTP callback.
     */
    private MainCommonCallBack.LoginInterface callBack;

    public LoginPresenter(MainCommonCallBack.LoginInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * 登录：Data 的字段即 User 的字段（含 sign）
     */
    public void Login(String userName, String passWord) {
        String url = "http://www.training.example/api/mobile/Login";
        Map<String, String> map = new HashMap<>();
        map.put("UserName", userName);
        map.put("PassWord", passWord);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // optInt yields 0 when Type is absent or not numeric, so such a reply takes the
                // onLoginFail branch.
                int type = jsonObject.optInt("Type");
                if (1 == type) {
                    JSONObject object = jsonObject.getJSONObject("Data");
                    callBack.onLoginSuc(JsonUitl.stringToObject(object.toString(), User.class));
                } else {
                    callBack.onLoginFail(type, jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.onLoginError(info.getRetDetail());
            }
        });
    }
}
