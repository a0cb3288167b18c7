/*
 * Starts WebActivity with a URL and a title extra and checks what it shows and offers. The first
 * test checks the page loaded into the WebView, the action bar and its title, the view count from
 * the "ClickCount" extra, and that no item with id 1 exists. The second checks that
 * "IS_SHOW_TITLE" set to "FALSE" hides the action bar. It also checks that "isShare" adds item 1,
 * whose selection starts a chooser for an ACTION_SEND that carries the URL.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String URL = "http://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id=7";

    private static WebActivity start(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", URL).putExtra("Title", "详情");
    }

    @Test
    public void showsUrlUnderTitle() {
        // ClickCount is put as a String; the screen shows it after the "浏览量：" label.
        WebActivity activity = start(intent().putExtra("ClickCount", "12"));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(URL, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("详情", activity.getSupportActionBar().getTitle());
        assertEquals("浏览量：12", ((TextView) activity.findViewById(R.id.web_click_count_tv)).getText().toString());
        assertNull(optionsMenu(activity).findItem(1));
    }

    @Test
    public void hidesTitleBarAndOffersShareWhenAsked() {
        // The extra is the string "FALSE", not a boolean.
        WebActivity hidden = start(intent().putExtra("IS_SHOW_TITLE", "FALSE"));
        assertFalse(hidden.getSupportActionBar().isShowing());

        WebActivity shared = start(intent().putExtra("isShare", true).putExtra("shareTitle", "直播"));
        Menu menu = optionsMenu(shared);
        assertNotNull(menu.findItem(1));
        shared.onOptionsItemSelected(menu.findItem(1));
        // The screen starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(shared).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
    }

    /**
     * Builds a RoboMenu and calls onCreateOptionsMenu on it directly, so the test can look up
     * items by id without a real options menu.
     */
    private static Menu optionsMenu(WebActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
