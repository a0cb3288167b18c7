/*
 * Middle step of the password reset flow. It asks the server to text a code to the mobile number
 * held by the User singleton, then forwards the account along with the code the user typed. The
 * account comes from the first step's "number_update" broadcast, caught by a receiver registered
 * when the view is created and unregistered in onDestroy. Pressing next notifies the host through
 * the listener and re-broadcasts the same action with both the account and the trimmed code, which
 * the reset fragment consumes.
 */
package com.example.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.CountDownTimerUtilspass;
import com.example.module.main.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VerificationCodeFragment extends Fragment {
    private View view;
    private Button next_oneBtn;
    private TextView Codebt, numphon;
    private EditText Code;
    private String accou;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_verificationcode, container, false);
        }
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("number_update");
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    //注册广播接收者
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is not checked, because the filter admits only "number_update". This
            // fragment's own broadcast from modifybt also lands here and rewrites accou with the
            // value it just sent.
            accou = intent.getStringExtra("username");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    public void initViews() {
        next_oneBtn = (Button) view.findViewById(R.id.next_oneBtn);
        Codebt = (TextView) view.findViewById(R.id.Codebt);
        numphon = (TextView) view.findViewById(R.id.numphon);
        Code = (EditText) view.findViewById(R.id.Code);
        Codebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from User.getInstance(), not from the account entered in the
                // first step.
                getMySendMsg(User.getInstance().getMobile());
            }
        });
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifybt();
            }
        });
    }

//  获取验证码接口
    public void getMySendMsg(String phoneNum) {
        //基本url
        String url = "http://www.training.example/api/mobile/SendMsg";
        // 构建请求参数
        Map<String, String> map = new HashMap<>();
        map.put("MobileNo", phoneNum);
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(url)
                .setRequestType(1)
                .build();
        OkHttpUtil.getDefault(this).doAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
                // A 60000 ms timer with 1000 ms ticks drives a 60-second countdown on Codebt. It
                // starts only after a successful response, and each success creates a new timer.
                CountDownTimerUtilspass mCountDownTimerUtils = new CountDownTimerUtilspass(Codebt, 60000L, 1000L);
                mCountDownTimerUtils.start(); // 按钮倒计时方法
            }
        });
    }

    private void modifybt() {
        // Expects setOnNextButtonClickListener to have been called, since the listener is invoked
        // without a null check; the host is notified before the broadcast is sent.
        onNextButtonClickListener.nextButtonClick();
        Intent intent = new Intent("number_update");
        intent.setPackage(getActivity().getPackageName());
        // accou is still null if no first-step broadcast arrived after the receiver was
        // registered.
        intent.putExtra("username", accou);
        // The code is not checked for emptiness here, so an empty string can be forwarded to the
        // reset step.
        intent.putExtra("code", Code.getText().toString().trim());
        getActivity().sendBroadcast(intent);
    }
    //    下一步接口
    public interface onNextButtonClickListener{
        void nextButtonClick();
    }
    private onNextButtonClickListener onNextButtonClickListener;

    public void setOnNextButtonClickListener(onNextButtonClickListener onNextButtonClickListener) {
        this.onNextButtonClickListener = onNextButtonClickListener;
    }
}
