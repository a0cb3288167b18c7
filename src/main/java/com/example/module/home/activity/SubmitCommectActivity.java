/*
 * Lets the user write a new comment and post it. The submit button checks that the text is not
 * empty and hands it to submitComment, which posts it with the user's sign as a header. On a reply
 * of Type 1 the keyboard is hidden, the server message is shown and the screen closes. Otherwise
 * only the message is shown and the text stays for another try.
 */
package com.example.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交留言activity
 */
public class SubmitCommectActivity extends BaseActivity {
    EditText commectEt;
    Button submitBtn;
    RelativeLayout backRat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_commect);
        initViews();
        initListener();
    }

    public void initViews() {
        commectEt = findViewById(R.id.commectEt);
        submitBtn = findViewById(R.id.submitBtn);
        backRat = findViewById(R.id.backRat);

    }

    public void initListener() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comtent = commectEt.getText().toString();
                // TextUtils.isEmpty is true for "", so an empty field never reaches the server;
                // whitespace-only text still passes.
                if (TextUtils.isEmpty(comtent)) {
                    showToast("请输入内容");
                    return;
                }
                submitComment(comtent);
            }
        });

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitCommectActivity.this.finish();
            }
        });
    }


    /**
     * 隐藏键盘
     *
     * @param activity 当前activity对象
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and a view in the activity has focus with
        // a window token; being static, it takes the activity as a parameter.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void submitComment(String content) {
        String url = "https://www.training-portal.example/api/mobile/AddDiscuss?";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Content", content);
        // ParentId and mainId are both fixed at "0" for every comment posted here.
        stringMap.put("ParentId", "0");
        stringMap.put("mainId", "0");
        Map<String, String> map = new HashMap<>();
        // The header is built as in the other screens: an empty string plus the sign, which gives
        // "null" when the sign is missing.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        // Uses the default client with request type 1 rather than the builder that
        // PlayHistoryActivity uses.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(stringMap).addHeads(map).setUrl(url).setRequestType(1).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {

                // On failure, the raw reply detail becomes the toast text.
                String result = info.getRetDetail();

                showToast(result);

            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                // The reply body is parsed into HttpResult; Type 1 is the only case that closes
                // the screen.
                HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(result, HttpResult.class);
                if (httpResult.getType() == 1) {
                    // The keyboard is hidden before finish is called.
                    hideKeyboard(SubmitCommectActivity.this);
                    showToast(httpResult.getMessage());
                    finish();
                } else {
                    // On any other Type the screen stays open and keeps the text, so the user can
                    // submit again.
                    ToastUtils.showShortToast(httpResult.getMessage());
                }
            }
        });
    }

}
