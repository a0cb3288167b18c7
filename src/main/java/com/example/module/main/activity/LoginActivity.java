/*
 * Checks the two fields on a tap, sends them to a new LoginPresenter, and handles its three
 * outcomes through the LoginInterface callbacks. On success the returned user becomes the stored,
 * logged-in user. The activity then either reports back to its caller or opens the main page, and
 * closes.
 */
package com.example.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.config.BaseConstants;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.main.R;
import com.example.module.main.presenter.LoginPresenter;
import com.example.module.main.presenter.MainCommonCallBack;

/**
 * 登录；带 login_callback 时登录后返回结果，否则进入主页
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener, MainCommonCallBack.LoginInterface {
    private EditText userNameEt, passWordEt;
    /**
     * Kept from the last tap so onLoginSuc can store it on the user.
     */
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEt = (EditText) findViewById(R.id.userNameEt);
        passWordEt = (EditText) findViewById(R.id.passWordEt);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.forgetPwdTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.forgetPwdTv) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
            return;
        }
        String userName = userNameEt.getText().toString().trim();
        // Unlike the user name, the password is not trimmed, so leading and trailing spaces are
        // part of it.
        passWord = passWordEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            showToast("请输入密码");
            return;
        }
        new LoginPresenter(this).Login(userName, passWord);
    }

    @Override
    public void onLoginSuc(User user) {
        // The user is marked logged in and given the password before it becomes the shared
        // instance and is saved. The logged-out flag is then cleared, so MainActivity's check
        // passes on the next start.
        user.setLogin(true);
        user.setPassWord(passWord);
        User.setInstance(user);
        user.save();
        new SaveDataUtil(this).setOutLogin(false);
        // A caller that starts this screen with LOGIN_CALLBACK set to true gets RESULT_OK back.
        // Otherwise MainActivity starts with CLEAR_TOP, which closes any activities above an
        // existing MainActivity in the task.
        if (getIntent().getBooleanExtra(BaseConstants.LOGIN_CALLBACK, false)) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    public void onLoginError(String errorMessage) {
        // The error text is ignored; a fixed network-failure toast is shown instead.
        showToast("网络连接失败");
    }

    @Override
    public void onLoginFail(int Type, String message) {
        // Shows the server's message as it is.
        showToast(message);
    }
}
