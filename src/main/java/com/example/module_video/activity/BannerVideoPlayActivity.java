/*
 * Plays one video, whose address comes from the intent extra "URL", on a screen with the status
 * bar hidden. On a turn to landscape the player goes full screen, after its portrait height has
 * been recorded. On a return to portrait that height is restored. The back key in landscape turns
 * the screen to portrait instead of closing it, and playback stops in onStop.
 */
package com.example.module_video.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_video.R;
import com.example.module_video.ijkplayer.VideoControlView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/video/BannerVideoPlayActivity")
public class BannerVideoPlayActivity extends AppCompatActivity {

    private VideoControlView bannerVideoView;
    private String URL="";
    /**
     * 0 means the portrait height has not been recorded yet. The first landscape change replaces
     * it.
     */
    private int hight=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_video_play);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing in this class restarts playback when the activity comes back. After onStop the
        // video stays stopped.
        bannerVideoView.videoView.stopPlayback();
    }

    private void initView() {
        bannerVideoView=(VideoControlView) findViewById(R.id.bannerVideoView);
    }

    private void initData() {
        if (getIntent()!=null){
            // The URL is read only here, so a new address needs a new activity launch.
            URL=getIntent().getStringExtra("URL");
        }
        bannerVideoView.start(URL);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            //横屏操作
            //记录竖屏时的高度
            if (hight==0) {
                // Recorded only once and reused on later rotations. For example, a first reading
                // of 600 stays 600 however often the device turns.
                hight = bannerVideoView.getMeasuredHeight();
            }
            //设置横屏的时候全屏填充父容器
            bannerVideoView.setFullScreen();
        }else{
            // If no landscape change has happened yet, hight is still 0 and is passed as it is.
            bannerVideoView.setNormalScreen(hight);
            //竖屏操作
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back rotates to portrait rather than closing. A second back press
                // in portrait then finishes the activity.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Returning false for back without calling super keeps the default back handling from
            // also closing the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
