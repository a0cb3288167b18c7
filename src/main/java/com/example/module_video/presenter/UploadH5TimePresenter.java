/*
 * Reports time spent in an HTML5 course to the portal's UploadTimeNode endpoint. The request is
 * signed the same way as the video time-node uploads. It is sent only while a network is
 * available, and the reply is ignored.
 */
package com.example.module_video.presenter;

import android.content.Context;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadH5TimePresenter {
    private Context mContext;

    public UploadH5TimePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 上传h5时长
     *
     * @param timeNode
     * @param CourseId
     */
    public void uploadH5Time(String timeNode, String CourseId) {
        // A timeNode of "000000" returns before anything is signed or sent.
        if (timeNode.equals("000000")) {
            return;
        }
        // privateKey, appid, date-time, version, userId, CourseId and timeNode are joined with "&"
        // and signed with HMAC-SHA1. The token then hex-encodes the same fields with the sign in
        // place of privateKey.
        String data = Constants.SignInfo.privateKey+"&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + timeNode;
        String sign = EncryptionUtils.encodeHmacSHA1(data);
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + timeNode);
        // The token is built before this check. With no network (status 0 or below), nothing is
        // sent and nothing is queued for later.
        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
            String url = "http://www.training-portal.example/api/mobile/UploadTimeNode";

            Map<String, String> param = new HashMap<String, String>();
            param.put("TimeNode", timeNode);
            param.put("CourseId", CourseId);
            param.put("jytoken", token);

            Map<String, String> header = new HashMap<String, String>();
            header.put("ASPXAUTH", User.getInstance().getSign() + "");
            OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(param).addHeads(header).setRequestType(1).build(), new Callback() {
                // Both handlers are empty, so neither a failed upload nor a rejected Type reaches
                // the caller or the user.
                @Override
                public void onSuccess(HttpInfo info) throws IOException, JSONException {
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                }
            });
        }

    }
}
