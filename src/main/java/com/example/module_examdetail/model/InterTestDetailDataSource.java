/*
 * Uploads a caller-built JSON string as the request body, with the user's sign as the ASPXAUTH
 * header, and reports only whether the server accepted it.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InterTestDetailDataSource implements InterTestDataSource {
    @Override
    public void submitTest(String json, SubmitTestCallback callback) {
        String url = "https://www.exam-portal.example/api/appplay/UploadCourseProcess?";

        Map<String, String> heads_sign = new HashMap<>();
        String cookieValue = User.getInstance().getSign();
        // Appending an empty string turns a null sign into the text null rather than throwing.
        heads_sign.put("ASPXAUTH", cookieValue + "");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(heads_sign)
                        .addParamJson(json)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // Only Type 1 counts as acceptance; any other Type is passed to
                        // onSubmitTestFailure with the server's Message.
                        if (type != 1) {
                            callback.onSubmitTestFailure(type, message);
                        } else {
                            callback.onSubmitTestSuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures carry only the raw detail text from HttpInfo.
                        callback.onSubmitTestError(info.getRetDetail());
                    }
                });
    }
}
