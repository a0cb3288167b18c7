/*
 * Confirms a scanned login QR code with the server on behalf of the signed-in user. It builds a
 * signed token from the sign constants, the current time and the user id, and sends it with the
 * scanned token and the user id. The request is authenticated with the ASPXAUTH header. On Type 1
 * it toasts success, then resets and saves the User singleton; otherwise it toasts the server's
 * Message.
 */
package com.example.module.main.presenter;

import android.content.Context;
import android.widget.Toast;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginByScanCodePresenter {
    Context context;
    public LoginByScanCodePresenter(Context context) {
        this.context=context;

    }

/**
     * 扫码登录
     */
    public void LoginByScan(final String result){


        String url="http://www.training.example/api/appauth/LoginQRCode";


    // The first string, privateKey&appid&time&version&userId, is passed through encodeHmacSHA1, so
    // the private key appears only in the hashed input.
    String  signature=    Constants.SignInfo.privateKey+"&"+ Constants.SignInfo.appid+"&"+EncryptionUtils.getSystemDateTime()+"&"+Constants.SignInfo.version+"&"+ User.getInstance().getUserId();
        signature= EncryptionUtils.encodeHmacSHA1(signature);
        StringBuffer buffer=new StringBuffer();
        // The second string puts the hash where the private key was
        // (hash&appid&time&version&userId), and str2HexStr then turns it into the jytoken value.
        buffer.append(signature+"&"+Constants.SignInfo.appid+"&"+EncryptionUtils.getSystemDateTime()+"&"
               +Constants.SignInfo.version+"&"+ User.getInstance().getUserId());
        signature=EncryptionUtils.str2HexStr(buffer.toString());
        // 构建请求参数
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token",result);
        stringMap.put("ac",User.getInstance().getUserId());
        stringMap.put("jytoken",signature);
        // 请求类
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" rather than a null header
        // value.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo info= HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=    info.getRetDetail();
                JSONObject jsonObject=new JSONObject(result);
             // getInt and getString throw JSONException when a key is missing, which leaves
             // onSuccess before any toast is shown.
             int   type=jsonObject.getInt("Type");
             String message=jsonObject.getString("Message");
               if (type==1){
                   Toast.makeText(context,"扫码登录成功",Toast.LENGTH_SHORT).show();
                   // 清空用户信息
                   User.getInstance().reset();
                   // 保存信息
                   User.getInstance().save();
               }else{
                   Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
               }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
}
