/*
 * Settings screen that sends row taps to the profile, phone and password editors, a privacy page
 * shown in WebActivity, cache clearing, and logout. A single onClick dispatches by view id, and it
 * also checks the id of the logout dialog's confirm button. Confirming sends a logout request
 * through UserInfoPresenter. Its responseLoginOut callback wipes and saves the User singleton,
 * opens the login route through ARouter and closes this screen. The version row shows the
 * package's versionName.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

public class SetActivity extends BaseActivity implements View.OnClickListener, UserInfoInterface {
    RelativeLayout changeUserInfoRat;
    RelativeLayout modifyphone;
    RelativeLayout modifypassword;
    RelativeLayout setClearCacheRat;
    RelativeLayout loginOutRat;
    RelativeLayout backRat;
    AlertDialog alertDialog;
    private UserInfoPresenter userInfoPresenter;
    RelativeLayout privacyRat;
    private TextView code_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initViews();
    }

    public void initViews() {
        privacyRat= (RelativeLayout) findViewById(R.id.privacyRat);
        code_version= (TextView) findViewById(R.id.code_version);
        code_version.setText(systemVerName());
        setClearCacheRat = (RelativeLayout) findViewById(R.id.setClearCacheRat);
        changeUserInfoRat = (RelativeLayout) findViewById(R.id.changeUserInfoRat);
        modifyphone=(RelativeLayout)findViewById(R.id.modifyphone);
        modifypassword=(RelativeLayout)findViewById(R.id.modifypassword);
        loginOutRat = (RelativeLayout) findViewById(R.id.setLoginOutRat);
        changeUserInfoRat.setOnClickListener(this);
        modifyphone.setOnClickListener(this);
        privacyRat.setOnClickListener(this);
        modifypassword.setOnClickListener(this);
        setClearCacheRat.setOnClickListener(this);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginOutRat.setOnClickListener(this);
        // Created once here, with this activity as the callback target. The logout branch of
        // onClick relies on it already existing.
        userInfoPresenter = new UserInfoPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Ids are tested in separate if statements rather than else-if. A view has one id, so at
        // most one branch acts per tap.
        if (v.getId() == R.id.changeUserInfoRat) {
            Intent intent=new Intent(SetActivity.this, ChangeUserInfoActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.modifyphone) {
            Intent intent=new Intent(SetActivity.this, ModifyPhoneActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.modifypassword) {
            Intent intent=new Intent(SetActivity.this, ModifyPasswordActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.setClearCacheRat) {
            ClearCacheRat();
        }
        if (v.getId() == R.id.setLoginOutRat) {
            // Only shows the confirmation; the logout request itself waits for the tv_yes branch
            // below.
            AlertDialogUtils.showExitLogin(alertDialog, this);
        }
        // confirm button of the logout dialog
        if (v.getId() == R.id.tv_yes) {
            // The logout request carries the device MAC address from MacUtil and the sign stored
            // on the current User.
            userInfoPresenter.loginOut(MacUtil.getAdresseMAC(this), User.getInstance().getSign());
        }
        if (v.getId() == R.id.privacyRat) {
            startActivity(new Intent(this,WebActivity.class).putExtra("URL", "http://app.example:8080/update/monotouch/demo/privacyPolicyApp.html").putExtra("Title", "隐私政策"));
        }
    }

    /**
     * Shows a progress dialog, then posts a Runnable to a Handler on the creating thread with a
     * fixed 1500 ms delay. The Runnable clears the OkHttp cache, dismisses the dialog and shows a
     * toast. The delay keeps the dialog visible; the deletion itself runs inside the posted
     * Runnable.
     */
    public void ClearCacheRat() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在清除缓存...");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getDefault().deleteCache();
                progressDialog.dismiss();
                Toast.makeText(SetActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
            }
        }, 1500);
    }

    /**
     * Unused here; this screen uses the presenter only for logout.
     */
    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void responseLoginOut() {
        // The cleared session is saved right away, so it persists before the login screen opens.
        User.getInstance().reset();
        User.getInstance().save();
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        // finish only schedules the activity's end, so the dialog dismissal that follows still
        // runs when alertDialog is non-null.
        finish();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
    /**
     * Returns the versionName of this app's own package. On NameNotFoundException it prints the
     * stack trace and returns an empty string, which leaves the version label blank.
     */
    public String systemVerName(){
        try{
            return getPackageManager().getPackageInfo(this.getPackageName(),0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return "";
    }



}
