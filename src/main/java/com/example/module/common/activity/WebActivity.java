/*
 * In-app browser screen driven entirely by intent extras. onCreate reads them to set up the action
 * bar, an optional view-count label and a WebView, and the menu callbacks read them again to build
 * a share intent. The URL is kept in a field because both the page load and the shared text need
 * it. The WebView is destroyed in onDestroy, before the superclass teardown.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;

/**
 * Shows the page in the "URL" extra under the "Title" extra. "IS_SHOW_TITLE" = "FALSE" hides the
 * title bar, "ClickCount" is shown above the page, and "isShare" adds a share action that sends
 * "shareTitle", "shareContent", "shareImg" and the URL as text.
 */
public class WebActivity extends BaseActivity {

    /**
     * Item id that onCreateOptionsMenu adds and onOptionsItemSelected matches; it does not clash
     * with android.R.id.home.
     */
    private static final int MENU_SHARE = 1;

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");

        ActionBar actionBar = getSupportActionBar();
        // Only the exact string "FALSE" hides the bar. A missing extra, or any other value such as
        // lower-case "false", shows the title with an up arrow.
        if ("FALSE".equals(intent.getStringExtra("IS_SHOW_TITLE"))) {
            actionBar.hide();
        } else {
            actionBar.setTitle(intent.getStringExtra("Title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // ClickCount is read as a string extra. When it is absent, the label keeps its layout
        // visibility; when present, the label is shown with a fixed prefix before the count.
        String clickCount = intent.getStringExtra("ClickCount");
        if (clickCount != null) {
            TextView clickCountTv = (TextView) findViewById(R.id.web_click_count_tv);
            clickCountTv.setText("浏览量：" + clickCount);
            clickCountTv.setVisibility(View.VISIBLE);
        }

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links open inside this screen
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // isShare is read as a boolean extra that defaults to false; a value passed as a string
        // does not add the share action.
        if (getIntent().getBooleanExtra("isShare", false)) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.web_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen; it does not navigate to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_SHARE) {
            Intent intent = getIntent();
            // The shared text is four lines: title, content, image and page URL. A missing extra
            // is joined in as the text "null".
            String text = intent.getStringExtra("shareTitle") + "\n" + intent.getStringExtra("shareContent")
                    + "\n" + intent.getStringExtra("shareImg") + "\n" + url;
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra("shareTitle"));
            send.putExtra(Intent.EXTRA_TEXT, text);
            // A chooser is always shown, titled with the same string as the menu item.
            startActivity(Intent.createChooser(send, getString(R.string.web_share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees it before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
