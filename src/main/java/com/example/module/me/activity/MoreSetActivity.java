/*
 * Settings menu screen registered with ARouter under "/module_me/MoreSetActivity". A single
 * onClick handles all three rows by view id: back closes the screen, the password row opens
 * ModifyPasswordActivity, and the cache row shows the clear-cache dialog through AlertDialogUtils.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.me.R;

@Route(path = "/module_me/MoreSetActivity")
public class MoreSetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout moreSetBackRl;
    private LinearLayout setPWLL;
    private LinearLayout setEliminateLL;

    /**
     * Handed to AlertDialogUtils.showClearCacheDialog, and dismissed in onDestroy when non-null so
     * it does not outlive the window.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        initViews();
    }

    public void initViews() {
        moreSetBackRl = (RelativeLayout) findViewById(R.id.moreSetBackRl);
        setPWLL = (LinearLayout) findViewById(R.id.setPWLL);
        setEliminateLL = (LinearLayout) findViewById(R.id.setEliminateLL);
        moreSetBackRl.setOnClickListener(this);
        setPWLL.setOnClickListener(this);
        setEliminateLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the three rows registered in initViews is matched by id here. Any other view id
        // falls through without action.
        int id = view.getId();
        if (id == R.id.moreSetBackRl) {
            //返回
            finish();
        } else if (id == R.id.setPWLL) {
            //修改密码
            Intent intent_modifyPw = new Intent(this, ModifyPasswordActivity.class);
            startActivity(intent_modifyPw);
        } else if (id == R.id.setEliminateLL) {
            //清除缓存
            AlertDialogUtils.showClearCacheDialog(alertDialog, MoreSetActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
