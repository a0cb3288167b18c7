/*
 * Uploads an avatar image file and then records a photo address for the current user, reporting
 * each outcome to the ChangeAvatarCallback given at construction. uploadUserPhoto sends the file
 * as a multipart part with a fileType parameter. setUserPhoto posts a PhotoUrl parameter. Both
 * parse a JSON reply in which Type 1 means success and any other value means failure with a
 * Message. Both requests carry the User sign in an ASPXAUTH header and run asynchronously, so
 * callbacks arrive later from the HTTP layer. The two methods share no state and can be called in
 * any order.
 */
package com.example.module.me.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.me.contract.ChangeAvatarCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserAvatarPresenter {

    private ChangeAvatarCallback callBack;
    private Context context;

    public ChangeUserAvatarPresenter(ChangeAvatarCallback callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    public void uploadUserPhoto(File fileToLoad, String fileType) {
        String url = "http://www.training.example/upload/api/appmfile/ToLead";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("fileType", fileType);
        // The file travels as the form part named fileToUpload, read from its absolute path, so
        // the File must point at a readable file when the request runs.
        HttpInfo info = HttpInfo.Builder().addParams(stringMap).setUrl(url).addHead("ASPXAUTH", User.getInstance().getSign()).addUploadFile("fileToUpload", fileToLoad.getAbsolutePath(), new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onResponseSync(String filePath, HttpInfo info) {
                // Logs the raw server reply at error level before parsing, even on success.
                Log.e("uploadUserPhoto", info.getRetDetail());
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // getInt throws JSONException if Type is missing or not numeric, which skips
                    // both callbacks.
                    int type = jsonObject.getInt("Type");
                    if (type == 1) {
                        // The Data string is handed on unparsed; optString gives an empty string
                        // when Data is absent.
                        callBack.onUploadUserPhotoSuc(jsonObject.optString("Data"));
                    } else {
                        callBack.onUploadUserPhotoFail(type, jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply only prints a stack trace, so the caller gets no callback.
                    e.printStackTrace();
                }
            }
        }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    public void setUserPhoto(final String photoUrl) {
        String url = "http://www.training.example/api/mobile/SetUserPhoto";
        Map<String, String> maps = new HashMap<>();
        maps.put("PhotoUrl", photoUrl);
        Map<String, String> map = new HashMap<>();
        // String concatenation makes a String from the sign, and a null sign becomes the text
        // "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(url).addHeads(map).addParams(maps).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when Type is missing, so a reply without Type goes to the fail
                // branch with code 0.
                int type = jsonObject.optInt("Type");
                if (1 == type) {
                    // Reports the photoUrl argument captured by the final parameter, not any value
                    // from the reply.
                    callBack.onSetUserPhotoSuc(photoUrl);
                } else {
                    callBack.onSetUserPhotoFail(type, jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures go to a separate error callback, carrying the HttpInfo's
                // string form.
                callBack.onSetUserPhotoError(info.toString());
            }
        });
    }

}
