/*
 * Checks the login state first, then sets up a RadioGroup that chooses which of five fragments is
 * visible in one container. Each fragment is added on first use and afterwards only hidden and
 * shown, so it keeps its state. The activity also registers with EventBus so other screens can
 * switch tabs, fetches the user's info and re-posts it, and starts a version check.
 */
package com.example.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.courses.CourseViewDelegate;
import com.example.module.exam.fragment.ExamFragment;
import com.example.module.home.HomeFragment;
import com.example.module.live.LiveViewDelegate;
import com.example.module.main.R;
import com.example.module.main.presenter.LoginByScanCodePresenter;
import com.example.module.main.presenter.MainCommonCallBack;
import com.example.module.main.presenter.UserInfoPresenter;
import com.example.module.main.version.CheckVersion;
import com.example.module.me.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页（启动页）：首页、课程、考试、直播、我的；未登录时转到登录
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MainCommonCallBack.UserInfoInterface {
    private static final int REQUEST_SCAN_CODE = 100;       // 扫码请求
    private RadioGroup mainTabRg;
    private Fragment[] fragments;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No logged-in user, or the logged-out flag, sends the user to login. Finishing and
        // returning here skips the layout and all the setup below.
        if (!User.getInstance().isLogin() || new SaveDataUtil(this).getOutLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // This order must match the order of the buttons in mainTabRg, because a button's child
        // index picks the fragment.
        fragments = new Fragment[]{HomeFragment.newInstance(), new CourseViewDelegate().getFragment("StudyFragment"),
                ExamFragment.newInstance(), new LiveViewDelegate().getFragment("LiveFragment"), MeFragment.newInstance()};
        mainTabRg = (RadioGroup) findViewById(R.id.mainTabRg);
        mainTabRg.setOnCheckedChangeListener(this);
        // Has to come after the listener is set: checking the home button runs onCheckedChanged,
        // which adds the first fragment.
        mainTabRg.check(R.id.homeRb);
        EventBus.getDefault().register(this);
        new UserInfoPresenter(this, this).GetUserInfo();
        new CheckVersion(this).startCheck();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking the third button gives index 2, the exam fragment.
        Fragment fragment = fragments[group.indexOfChild(group.findViewById(checkedId))];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.mainFl, fragment);
        }
        // commitNow applies the change at once, so isAdded is already true the next time this
        // fragment is chosen and it is never added twice.
        transaction.commitNow();
        currentFragment = fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet event) {
        // mCurrentChannelID is used as a button index; checking that button runs onCheckedChanged
        // to switch fragments.
        mainTabRg.check(mainTabRg.getChildAt(event.mCurrentChannelID).getId());
    }

    @Override
    public void onGetUserInfoSuc(UserInfo userInfo) {
        // Re-posts the user info so that subscribed screens receive it.
        EventBus.getDefault().post(userInfo);
    }

    @Override
    public void onGetUserInfoError(String errorMessage) {
    }

    @Override
    public void onGetUserInfoFail(int Type, String message) {
        // Only Type 401 shows the dialog; other failures, like errors, are ignored.
        if (Type == 401) {
            AlertDialogUtils.show401Dialog(null, this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            // The scanned text arrives as the result_string extra and is passed on unchanged to
            // the scan login.
            new LoginByScanCodePresenter(this).LoginByScan(data.getStringExtra("result_string"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
