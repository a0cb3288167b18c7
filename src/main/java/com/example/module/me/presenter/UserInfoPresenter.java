/*
 * Fetches the signed-in user's profile and logs the user out, reporting to a UserInfoInterface
 * callback. getUserInfoRequest posts with the User sign as an ASPXAUTH header. A Type of "401"
 * shows a dialog instead of returning data. Otherwise the Data object is converted to a
 * UserInfoBean. loginOut sends the given device id and sign and always reports completion, whether
 * or not the request succeeds.
 */
package com.example.module.me.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoPresenter {

    private UserInfoInterface callBack;
    private Context context;
    /**
     * Passed to AlertDialogUtils.show401Dialog on every 401 reply; this class never assigns it.
     */
    AlertDialog alertDialog = null;

    public UserInfoPresenter(UserInfoInterface callback, Context context) {
        this.callBack = callback;
        this.context = context;
    }



    public void getUserInfoRequest() {
        String url = "http://www.training.example/api/mobile/GetUserInfo";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(url).addHeads(map).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                Log.e("getUserInfoRequest", result);
                JSONObject jsonObject = new JSONObject(result);
                // Type is read as text, so "401" is matched as a string; optString gives an empty
                // string when Type is missing.
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    // Returns without calling responseUserInfo, so the caller gets no callback on
                    // a 401 reply.
                    AlertDialogUtils.show401Dialog(alertDialog, context, true);
                    return;
                }
                // getJSONObject throws if Data is missing or not an object, and the exception
                // leaves onSuccess before responseUserInfo is reached.
                JSONObject object = jsonObject.getJSONObject("Data");
                UserInfoBean userInfoBean = JsonUitl.stringToObject(object.toString(), UserInfoBean.class);
                callBack.responseUserInfo(userInfoBean);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A null bean tells the callback that the request failed at transport level.
                callBack.responseUserInfo(null);
            }
        });

    }

    /**
     * Unlike getUserInfoRequest, the sign comes from the caller rather than from User.
     */
    public void loginOut(String imei, String sign) {
        String url = "http://www.training.example/api/LoginOut?";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Mac", imei);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", sign);
        HttpInfo httpInfo = HttpInfo.Builder().addHeads(map).addParams(stringMap).setUrl(url).setRequestType(1).build();
        // Uses doAsync with the request type set above, rather than doPostAsync.
        OkHttpUtil.getDefault(this).doAsync(httpInfo, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Failure and success both call responseLoginOut, so the caller continues logging
                // out whatever the server answers.
                callBack.responseLoginOut();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                callBack.responseLoginOut();
            }
        });
    }


}
