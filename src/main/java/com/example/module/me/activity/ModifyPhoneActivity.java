/*
 * Changes the user's bound mobile number in two server steps. Codebt validates the input, sends an
 * SMS code to the new number and starts a 60-second countdown on itself. modify_bt then submits
 * the old number, the new number and the code. On create, the refresh spinner is shown and
 * UserInfoPresenter is asked for the profile. responseUserInfo stops the spinner and either
 * prefills the old number or hides the old-number row and sets noOldmobile. Both click paths read
 * noOldmobile to decide whether the old number must be validated. Both requests carry the session
 * sign header and show server messages as toasts.
 */
package com.example.module.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;
import com.example.module.me.util.CountDownTimerUtilsphone;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity implements UserInfoInterface {

    private EditText oldphone;
    private EditText newphone;
    private EditText VerificationCode;
    private Button modify_bt;
    private RelativeLayout backRat;
    private TextView Codebt;
    private RelativeLayout oldmobile_layout;
    /**
     * Starts false in the constructor, so old-number validation applies until responseUserInfo
     * reports a profile without a mobile.
     */
    private boolean noOldmobile;
    private SwipeRefreshLayout swipeRefreshLayout;


    public ModifyPhoneActivity() {
        noOldmobile = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner is switched on here and only switched off in responseUserInfo, so it stays
        // visible until the profile request answers.
        swipeRefreshLayout.setRefreshing(true);
        Codebt = (TextView) findViewById(R.id.Codebt);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        oldphone = (EditText) findViewById(R.id.oldphone);
        newphone = (EditText) findViewById(R.id.newphone);
        // Only the new-number field is given the phone input type.
        newphone.setInputType(InputType.TYPE_CLASS_PHONE);
        modify_bt = (Button) findViewById(R.id.modify_bt);
        VerificationCode = (EditText) findViewById(R.id.VerificationCode);
        oldmobile_layout = (RelativeLayout) findViewById(R.id.oldmobile_layout);

        backRat = (RelativeLayout) findViewById(R.id.backRat);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        // The presenter gets this activity both as context and as the UserInfoInterface callback.
        // Its answer arrives asynchronously in responseUserInfo, so noOldmobile may still be false
        // if a button is pressed first.
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this, this);
        userInfoPresenter.getUserInfoRequest();
        Codebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneone = oldphone.getText().toString();
                String phonetwo = newphone.getText().toString();
                // When the account has no old mobile, the old-number field is hidden and its
                // checks are skipped entirely.
                if (!noOldmobile) {
                    if (TextUtils.isEmpty(phoneone)) {
                        ToastUtils.showShortToast("请输入原始手机号");
                        return;
                    }
                    if (!Validator.isMobile(phoneone)) {
                        Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(phonetwo)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(phonetwo)) {
                    Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is sent to the new number only; the old number is validated here but
                // never sent with this request.
                getMySendMsg(phonetwo);
            }
        });
        modify_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifybt();
            }
        });
    }

    public void getMySendMsg(String mobileNo) {
        String url = "http://www.training-portal.example/api/mobile/SendMsg?";
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> payTypes = new HashMap<>();
        payTypes.put("MobileNo", mobileNo);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(payTypes).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (result.getType() == 1) {
                    showToast("短信已发送");
                    // The countdown runs for 60000 ms in 1000 ms ticks on Codebt. It starts only
                    // when the type is 1, so a rejected send leaves the button as it was.
                    CountDownTimerUtilsphone mc = new CountDownTimerUtilsphone(Codebt, 60000, 1000);
                    mc.start();
                }
                // This check is outside the type test, so a server message is toasted on both
                // success and failure. After a successful send, it may appear alongside the "sent"
                // toast.
                if (result.getMessage() != null) {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Send failures are only logged under the tag "getMySendMsg", with nothing shown
                // to the user.
                Log.e("getMySendMsg", info.getRetDetail());
            }
        });
    }

    /**
     * Repeats the send-code validation, then also requires a non-empty code. The code's format and
     * length are not checked.
     */
    private void modifybt() {
        String phoneone = oldphone.getText().toString();
        String phonetwo = newphone.getText().toString();
        String Code = VerificationCode.getText().toString();
        if (!noOldmobile) {
            if (TextUtils.isEmpty(phoneone)) {
                ToastUtils.showShortToast("请输入原始手机号");
                return;
            }
            if (!Validator.isMobile(phoneone)) {
                Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(phonetwo)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (!Validator.isMobile(phonetwo)) {
            Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Code)) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        // When noOldmobile is set, the hidden old-number field's text is still passed and sent as
        // OldMobile.
        getMyUpdateMobile(phoneone, phonetwo, Code);
    }

    public void getMyUpdateMobile(String phoneone, String phonetwo, String Code) {
        String url = "http://www.training-portal.example/api/mobile/UpdateMobile?";
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> payTypes = new HashMap<>();
        payTypes.put("OldMobile", phoneone);
        payTypes.put("NewMobile", phonetwo);
        // The parameter key is spelled "SmgCode" exactly as the request is sent.
        payTypes.put("SmgCode", Code);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(payTypes).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // A type of 1 closes the screen. Any other type shows the server message if there
                // is one, and otherwise shows nothing.
                if (result.getType() == 1) {
                    showToast("修改成功");
                    finish();
                } else {
                    if (result.getMessage() != null) {
                        String message = result.getMessage();
                        Toast.makeText(ModifyPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // The spinner is stopped before the null check, so it also clears when no profile comes
        // back.
        swipeRefreshLayout.setRefreshing(false);
        if (userInfoBean != null) {
            String mobile = userInfoBean.getMobile();
            // A mobile that is null, empty or exactly one space counts as missing. Two spaces
            // would still be prefilled as a number.
            if (TextUtils.isEmpty(mobile) || "".equals(mobile) || " ".equals(mobile)) {
                oldmobile_layout.setVisibility(View.GONE);
                noOldmobile = true;
            } else {
                oldphone.setText(userInfoBean.getMobile());
            }
        }
    }

    @Override
    public void responseLoginOut() {

    }
}
