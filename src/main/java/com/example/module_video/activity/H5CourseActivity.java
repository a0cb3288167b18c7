/*
 * Loads the course address in a WebView with a title bar and a progress bar, and times each
 * visible stretch between onResume and onPause. Each onPause uploads that stretch with the course
 * id through UploadH5TimePresenter, so a visit that is paused and resumed twice sends two separate
 * durations. The title-bar back closes the screen, while the hardware back key walks the page
 * history first.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_video.R;
import com.example.module_video.presenter.UploadH5TimePresenter;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Shows an H5 course page (COURSE_URL) and, on leaving, uploads how long it was viewed as HHmmss.
 */
@Route(path = "/video/H5CourseActivity")
public class H5CourseActivity extends BaseActivity {

    private WebView h5WebView;
    private ProgressBar h5Pb;
    private TextView h5TitleTv;
    private String courseId;
    private UploadH5TimePresenter uploadH5TimePresenter;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5course);
        // Both extras are read once; a missing COURSE_ID reaches every upload as null.
        courseId = getIntent().getStringExtra("COURSE_ID");
        String courseUrl = getIntent().getStringExtra("COURSE_URL");
        uploadH5TimePresenter = new UploadH5TimePresenter(this);
        h5TitleTv = (TextView) findViewById(R.id.h5TitleTv);
        h5Pb = (ProgressBar) findViewById(R.id.h5Pb);
        h5WebView = (WebView) findViewById(R.id.h5WebView);
        RelativeLayout h5BackRat = (RelativeLayout) findViewById(R.id.h5BackRat);
        h5BackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = h5WebView.getSettings();
        // Switched on before loadUrl, so the first page already gets scripts and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        h5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar once any page finishes; the page title replaces the layout text
                // only when it is non-empty.
                h5Pb.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    h5TitleTv.setText(view.getTitle());
                }
            }
        });
        h5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                h5Pb.setProgress(newProgress);
            }
        });
        h5WebView.loadUrl(courseUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime ignores wall-clock changes and keeps counting through deep sleep, so the
        // span taken in onPause can't be skewed by a clock change.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the span since the last onResume; e.g. resumed at 10000 and paused at 75000 gives
        // 65000 ms, uploaded as 000105.
        uploadH5TimePresenter.uploadH5Time(getTime(SystemClock.elapsedRealtime() - startTime), courseId);
    }

    /**
     * A span in ms as HHmmss, e.g. 3725000 gives "010205".
     */
    private String getTime(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        // UTC keeps the device zone offset out of the hours, so a span counted from the epoch
        // reads as plain hours, minutes and seconds.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(ms);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and leaves the screen only when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && h5WebView.canGoBack()) {
            h5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
