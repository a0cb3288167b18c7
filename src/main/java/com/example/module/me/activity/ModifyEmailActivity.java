/*
 * Lets the user change the email address held by the shared User singleton. initViews checks
 * whether User already has an address and hides the old-address row when it has none. On submit
 * the fields are checked in order, stopping at the first failure with a toast, and setUserEmail
 * then posts the old and new addresses with the user's sign as an auth header. A result of type 1
 * stores the new address in User, saves it and closes the page; type 401 opens the shared 401
 * dialog.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱页
 */
public class ModifyEmailActivity extends BaseActivity {

    private RelativeLayout modifyEmailBackRl;//返回
    private Button submitBtn;//提交按钮
    private EditText oldEmail_Et;//原始邮箱
    private EditText newEmail_Et;//新邮箱
    private EditText againEmail_Et;//再次输入新邮箱
    private LinearLayout oleEmail_Ll;
    AlertDialog alertDialog;

    /**
     * 是否原始无邮箱
     */
    private boolean noOldEmail = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initViews();
        initClickListeners();
    }

    public void initViews() {
        modifyEmailBackRl = (RelativeLayout) findViewById(R.id.modifyEmailBackRl);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        oldEmail_Et = (EditText) findViewById(R.id.oldEmail_Et);
        newEmail_Et = (EditText) findViewById(R.id.newEmail_Et);
        againEmail_Et = (EditText) findViewById(R.id.againEmail_Et);
        oleEmail_Ll = (LinearLayout) findViewById(R.id.oleEmail_Ll);
        // Only a non-null, non-empty stored address counts as existing; an empty string hides the
        // old-address row, the same as null.
        if (User.getInstance().getEmail() != null && !User.getInstance().getEmail().equals("")) {
            noOldEmail = false;
            oleEmail_Ll.setVisibility(View.VISIBLE);
        } else {
            noOldEmail = true;
            oleEmail_Ll.setVisibility(View.GONE);
        }
    }

    public void initClickListeners() {
        modifyEmailBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String oldEmail = oldEmail_Et.getText().toString();
                String newEmail = newEmail_Et.getText().toString();
                String againEmail = againEmail_Et.getText().toString();
                // The old address is required only when one exists; it must be well formed and
                // then equal the stored address exactly, since equals is case-sensitive.
                if (!noOldEmail) {
                    if (TextUtils.isEmpty(oldEmail)) {
                        ToastUtils.showShortToast("请输入原始邮箱");
                        return;
                    }

                    if (!Validator.isEmail(oldEmail)) {
                        ToastUtils.showShortToast("原始邮箱格式不正确");
                        return;
                    }
                    if (!User.getInstance().getEmail().equals(oldEmail)) {
                        ToastUtils.showShortToast("原始邮箱错误");
                        return;
                    }
                }
                if (TextUtils.isEmpty(newEmail)) {
                    ToastUtils.showShortToast("请输入新邮箱");
                    return;
                }
                if (!Validator.isEmail(newEmail)) {
                    ToastUtils.showShortToast("新邮箱格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(againEmail)) {
                    ToastUtils.showShortToast("请再次输入新邮箱");
                    return;
                }
                if (!Validator.isEmail(againEmail)) {
                    ToastUtils.showShortToast("再次输入新邮箱格式不正确");
                    return;
                }
                // Both new-address fields are checked for format before this exact comparison, so
                // a mismatch here means two valid but different addresses.
                if (!newEmail.equals(againEmail)) {
                    ToastUtils.showShortToast("两次输入不一致");
                    return;
                }
                // When no old address exists the hidden field's text is still read and sent as
                // OldEmail.
                setUserEmail(oldEmail, newEmail);
            }
        });
    }

    /**
     * 修改邮箱的方法
     *
     * @param oleemail 原始邮箱
     * @param newemail 新邮箱
     */
    public void setUserEmail(final String oleemail, final String newemail) {
        String url = "https://www.learning-portal.example/api/mobile/SetUserEmail";
        Map<String, String> heads = new HashMap<>();
        // The sign is prefixed with an empty string, so a null sign is sent as the text "null".
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("OldEmail", oleemail);
        params.put("Email", newemail);
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(heads)
                                .addParams(params)
                                .setRequestType(1)
                                .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The response body is parsed into HttpResult; a result that cannot be
                        // parsed ends the callback with no message to the user.
                        HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (result == null) {
                            return;
                        }

                        if (401 == result.getType()) {
                            AlertDialogUtils.show401Dialog(alertDialog, ModifyEmailActivity.this, true);
                        } else if (result.getType() == 1) {
                            showToast("修改成功");
                            // The new address is written to User and saved before the page closes,
                            // so later screens read the updated value.
                            User.getInstance().setEmail(newemail);
                            User.getInstance().save();
                            finish();
                        } else {
                            // Any other result type shows the server's message, when there is one.
                            if (result != null && result.getMessage() != null) {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        }
                    }

                    // Transport failures reach this empty handler, so the user gets no toast and
                    // the page stays open.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog if it is still attached when the page closes.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
