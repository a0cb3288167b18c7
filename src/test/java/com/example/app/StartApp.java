/*
 * Launches the app from its launcher intent and follows every activity that finishes itself and
 * hands on to another. It then lets the main looper run for two seconds. Finally it reports what
 * the last screen shows: its visible texts, the texts of any dialog still showing, and a PNG of
 * its decor view.
 */
package com.example.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (the host's part): starts the launcher activity, follows the
 * activity it hands over to, prints the texts the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // An activity that finishes during setup hands over through the intent it started. The
        // loop ends at the first activity that stays open, or at one that finishes without
        // starting another.
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // getNextStartedActivity removes the intent it returns, so each hand-over is followed
            // once.
            intent = activity.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
        for (int i = 0; i < 40; i++) {      // two seconds for the screen's first requests
            // Each round runs all main-looper work that is due, then a real sleep lets background
            // threads deliver their answers.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The decor view must already be laid out with a non-zero size, because createBitmap
        // rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes under the buildDir system property when it is set, else under target.
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint. String.valueOf turns a missing hint into "null",
            // which the check below drops, together with any text that really reads "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
