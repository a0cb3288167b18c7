/*
 * Configures a WebView for web-app pages at construction and forwards each page-finished event
 * from its own WebViewClient to one optional listener.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript and DOM storage on, which reports each finished page.
 */
public class Html5WebView extends WebView {
    private OnPageFinishedListener onPageFinishedListener;

    public Html5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WebView starts with JavaScript off; DOM storage lets pages use localStorage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient());
        // This client is installed in the constructor; a later setWebViewClient call would replace
        // it, and the listener would no longer be called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read when the event fires, so it can be set or cleared after
                // loading starts.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished(url);
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        onPageFinishedListener = listener;
    }

    public interface OnPageFinishedListener {
        void onPageFinished(String url);
    }
}
