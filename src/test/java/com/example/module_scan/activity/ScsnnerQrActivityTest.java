/*
 * Robolectric tests of the QR scanner screen, with a picture standing in for the camera. Each test
 * renders a 200-pixel PNG into a temporary folder, sets the qrcode.image system property to its
 * path, routes to the scanner for a result from a plain activity, then builds the scanner from the
 * intent that was started and waits until it finishes on its own. The result code and result
 * intent on the scanner's shadow show what a caller would receive. tearDown clears the property so
 * one test's picture does not carry into the next.
 */
package com.example.module_scan.activity;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Robolectric render real bitmaps instead of stubbed ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScsnnerQrActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("qrcode.image");
    }

    /** What the "camera" sees: a QR code of text, or a blank picture when text is null. */
    private String picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // With text null, a fresh 200-by-200 BitMatrix has every bit clear, so the picture is all
        // white; otherwise QRCodeWriter encodes at the same size, so the loops cover the whole
        // matrix.
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set bits become black pixels and clear bits white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // newFile throws if the name already exists, so this helper can be called only once per
        // test.
        File file = tmp.newFile("qr.png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Opens the scanner for a result as the main screen, the me tab and the class sign-in do. */
    private ShadowActivity scan(String text) throws Exception {
        TestHelper.fresh();
        // The property is set before the scanner is built, so the picture is already in place when
        // the scanner starts.
        System.setProperty("qrcode.image", picture(text));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 100 is checked below to prove that the route started the scanner for a
        // result.
        ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(caller, 100);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // A one-element array lets the lambda keep the intent it polled, because a lambda can
        // capture only effectively final locals.
        TestHelper.waitFor(() -> (started[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        assertEquals(100, started[0].requestCode);
        ScsnnerQrActivity scanner = Robolectric.buildActivity(ScsnnerQrActivity.class, started[0].intent).setup().get();
        // No user action follows, so the test only waits for the scanner to finish itself.
        TestHelper.waitFor(scanner::isFinishing);
        return shadowOf(scanner);
    }

    @Test
    public void goodCodeIsReturnedToTheCaller() throws Exception {
        ShadowActivity scanner = scan("https://www.training-portal.example/qrlogin?code=42");
        assertEquals(Activity.RESULT_OK, scanner.getResultCode());
        assertEquals("https://www.training-portal.example/qrlogin?code=42", scanner.getResultIntent().getStringExtra("result_string"));
        // result_type defaults to 0 here, so a missing extra fails the check against 1.
        assertEquals(1, scanner.getResultIntent().getIntExtra("result_type", 0));
    }

    @Test
    public void pictureWithoutCodeShowsTheToastAndReturnsNothing() throws Exception {
        ShadowActivity scanner = scan(null);
        assertEquals("扫码出错", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, scanner.getResultCode());
        // No result intent is set, and RESULT_CANCELED is what the shadow reports when no result
        // was given.
        assertTrue(scanner.getResultIntent() == null);
    }
}
