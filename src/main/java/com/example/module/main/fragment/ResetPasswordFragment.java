/*
 * Final step of the password reset flow. It listens for "number_update" broadcasts to learn the
 * account and verification code, checks that the two new-password fields are filled and equal, and
 * posts a change-password request. The receiver is registered each time the view is created and
 * unregistered in onDestroy. A response with Type 1 goes through the handler, which closes the
 * host activity and shows a success toast; any other Type shows the server's Message.
 */
package com.example.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResetPasswordFragment extends Fragment {
    private View view;
    private Button next_oneBtn;
    private TextView iponeTV, newpassword, againpassword;
    private String account, code;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_resetpassword, container, false);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("number_update");
        // Only broadcasts sent after this registration reach the receiver; until one arrives,
        // account and code stay null.
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
        initViews();
        initData();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver stops getting
        // "number_update" once the fragment is destroyed.
        getActivity().unregisterReceiver(broadcastReceiver);
        //解注册
    }
    //注册广播接收者
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The account-only broadcast from the first step and the account-plus-code broadcast
            // from the verification step both use this action; for the first, getStringExtra
            // returns null for "code", so whichever arrives last decides both fields.
            if (action.equalsIgnoreCase("number_update")) {
                account = intent.getStringExtra("username");
                code = intent.getStringExtra("code");
            }
        }
    };
    public void initViews(){
        iponeTV=(TextView)view.findViewById(R.id.iponeTV);
        newpassword=(TextView)view.findViewById(R.id.newpassword);
        againpassword=(TextView)view.findViewById(R.id.againpassword);
        next_oneBtn = (Button)view.findViewById(R.id.next_oneBtn);
    }
    private void initData() {
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newpass = newpassword.getText().toString();
                String againpass = againpassword.getText().toString();
                // The checks run in order: empty, empty, then equal. For example, "abc" and "abd"
                // pass both empty checks and stop at the mismatch toast. Passwords are not
                // trimmed, so trailing spaces count toward equality.
                if (TextUtils.isEmpty(newpass)) {
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(againpass)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                }
                if (!newpass.equals(againpass)) {
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }
                // The verification code from the broadcast is passed as the oldPwd argument and is
                // sent as the OldPwd field.
                getChangePwd(account, code, newpass);
            }
        });
    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment; a message with what equal to 0 is the only one acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getActivity().finish();
                ToastUtils.showShortToast("修改密码成功");
            }
        }
    };
    public void getChangePwd(String account, String oldPwd, String newPwd) {
        String url = "http://www.training.example/api/mobile/ChangePwd";
        Map<String, String> map = new HashMap<>();
        map.put("Account", account);
        map.put("OldPwd", oldPwd);
        map.put("NewPwd", newPwd);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // optInt yields 0 when Type is absent or not a number, which falls into the error
                // branch.
                if (jsonObject.optInt("Type") == 1) {
                    handler.sendEmptyMessage(0);
                } else {
                    ToastUtils.showShortToast(jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure is only logged, and the user sees no message.
                Log.e("info", info.getRetDetail());
            }
        });
    }
}
