/*
 * Lets the logged-in user change their password. The submit button reads three fields and checks
 * them locally, first against the password cached in the User singleton and then against the
 * length and character rules. Only then does it post the old and new password with the session
 * sign header. A success response resets User, routes to the login screen and closes this screen.
 * A result type of 401 shows the shared re-login dialog through alertDialog, which onDestroy
 * dismisses. initViews must run before initOnClickListeners, because the listeners attach to the
 * views it looks up.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    private RelativeLayout modifyPwBackRl;
    private EditText oldPw_Et;
    private EditText newPw_Et;
    private EditText againNewPw_Et;
    private Button submitPwBtn;

    /**
     * Handed to AlertDialogUtils.show401Dialog on a 401 result, and dismissed in onDestroy when
     * non-null.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
        initOnClickListeners();
    }

    public void initViews() {
        modifyPwBackRl = (RelativeLayout) findViewById(R.id.modifyPwBackRl);
        oldPw_Et = (EditText) findViewById(R.id.oldPw_Et);
        newPw_Et = (EditText) findViewById(R.id.newPw_Et);
        againNewPw_Et = (EditText) findViewById(R.id.againNewPw_Et);
        submitPwBtn = (Button) findViewById(R.id.submitPwBtn);
    }

    public void initOnClickListeners() {
        //返回
        modifyPwBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //确定按钮
        submitPwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPw_Et.getText().toString();
                String newPassword = newPw_Et.getText().toString();
                String againPassword = againNewPw_Et.getText().toString();

                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showShortToast("请输入原始密码");
                    return;
                }
                // The old password is compared with the copy held in User.getInstance() before any
                // request is made, so a mismatch stops here without calling the server.
                if (!User.getInstance().getPassWord().equals(oldPassword)) {
                    ToastUtils.showShortToast("原始密码错误");
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(againPassword)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                }
                // The checks run in a fixed order, empty fields first, so this mismatch toast only
                // appears once both new-password fields are filled in.
                if (!newPassword.equals(againPassword)) {
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }
                // 对新密码进行判断 是否为 6~16个字符或者数字
                if (newPassword.length() < 6 || newPassword.length() > 16) {
                    // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
                    // rejected.
                    ToastUtils.showShortToast("密码长度必须为 6~16个字符");
                    return;
                }

                // Each character is upper-cased first, so one A–Z range covers both letter cases.
                // For example, "abc123" passes, while "abc_12" stops at '_' with the toast. Spaces
                // and non-ASCII letters also fail.
                for (int i = 0; i < newPassword.length(); i++) {
                    char psw = newPassword.toUpperCase().charAt(i);
                    if (!((psw >= '0' && psw <= '9') || (psw >= 'A' && psw <= 'Z'))) {
                        ToastUtils.showShortToast("密码只能是数字或者字母");
                        return;
                    }
                }

                setUserPassword(oldPassword, newPassword);
            }
        });
    }

    //  用户修改密码
    public void setUserPassword(String oldpass, String newpass) {
        String url = "http://www.training-portal.example/api/mobile/SetUserPassword";
        Map<String, String> heads = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than throwing.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> payTypes = new HashMap<>();
        payTypes.put("OldPassword", oldpass);
        payTypes.put("Password", newpass);
        // The response body text arrives in onSuccess as info.getRetDetail() and is parsed into
        // HttpResult. The outcome is decided by the type field in that body, not by the HTTP
        // status.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(payTypes).setRequestType(1).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // 401 is tested before success, so an expired session never reaches the reset and
                // navigation below.
                if (401 == result.getType()) {
                    AlertDialogUtils.show401Dialog(alertDialog, ModifyPasswordActivity.this, true);
                    return;
                }
                if (result.getType() == 1) {
                    showToast("修改成功");
                    // User is reset before the login screen opens, so login starts without the old
                    // session. finish() then removes this screen from the back stack.
                    User.getInstance().reset();
                    ARouter.getInstance().build("/main/LoginActivity").navigation(ModifyPasswordActivity.this, 101);
                    finish();
                } else {
                    if (result != null) {
                        if (result.getMessage() != null) {
                            ToastUtils.showShortToast(result.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity window.
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
