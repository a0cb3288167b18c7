/*
 * Tests the screen that creates a photo-wall post. pickImage() goes through the gallery chooser
 * with a generated PNG and waits for the picture to land in the grid. fill() types a title and
 * content and taps create. The tests check the toasts, whether the screen finishes and, for a
 * created post, what the wall's backend then holds. Grid cell 0 is the add cell, so picked
 * pictures sit from index 1 on; with nine pictures the adapter counts 10.
 */
package com.example.module_photowall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.example.app.TestHelper;
import com.example.module_photowall.PhotoWallActivity;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.Enclosure;
import com.example.module_photowall.bean.PhotoListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_photowall.PhotoWallTests.openWall;
import static com.example.module_photowall.PhotoWallTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoCreateActivityTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static GridView grid(PhotoCreateActivity screen) {
        return screen.findViewById(R.id.photoImgGv);
    }

    /** Taps the add cell, picks a new picture in the gallery and waits until it is uploaded and in the grid. */
    private static void pickImage(PhotoCreateActivity screen) throws Exception {
        int before = grid(screen).getAdapter().getCount();
        // Tapping position 0, the add cell, opens the chooser, which is read back below as a
        // started-for-result intent.
        grid(screen).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser wraps the ACTION_PICK intent in EXTRA_INTENT under request code 3;
        // receiveResult answers that same intent.
        assertEquals(3, chooser.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A small real PNG is written so that the screen has a decodable file behind the Uri it
        // receives.
        File picture = File.createTempFile("pick", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waiting on before + 1 instead of a fixed count lets the helper be called repeatedly, as
        // the nine-picture test does.
        waitFor(() -> grid(screen).getAdapter().getCount() == before + 1);
    }

    /**
     * Empty strings are typed as given, so each test can leave out one field to reach each
     * validation message.
     */
    private static void fill(PhotoCreateActivity screen, String title, String content) {
        ((EditText) screen.findViewById(R.id.photoCreateTitleEt)).setText(title);
        ((EditText) screen.findViewById(R.id.photoCreateContentEt)).setText(content);
        screen.findViewById(R.id.photoCreateBtn).performClick();
    }

    /** From the wall: a title, content and an uploaded picture make a post that heads the wall, its picture served. */
    @Test
    public void createsAPost() throws Exception {
        PhotoWallActivity wall = openWall();
        wall.findViewById(R.id.photoWallCreate_Iv).performClick();
        PhotoCreateActivity screen = Robolectric.buildActivity(PhotoCreateActivity.class, started()).setup().get();
        EditText author = screen.findViewById(R.id.photoCreateAuthorEt);
        assertEquals("张三", author.getText().toString());
        // The author field is filled in already and cannot be edited.
        assertFalse(author.isEnabled());

        pickImage(screen);
        // Item 1 is the picture just picked; its file URL must come back as the created post's
        // first attachment.
        String url = ((Enclosure) grid(screen).getAdapter().getItem(1)).getFileUrl();
        // The current time in the title keeps it distinct from posts that earlier tests in this
        // JVM made.
        String title = "新照片" + System.currentTimeMillis();
        fill(screen, title, "活动剪影");
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());

        PhotoListBean created = post(p -> true);
        assertEquals(title, created.getName());
        assertEquals("张三", created.getUserName());
        assertEquals(url, created.getAttachList().get(0).getUrl());
        // Opens the post's photo URL on the wall's host and reads one byte, which shows that the
        // file is served.
        try (InputStream in = new URL("http://www.photowall.example/" + created.getPhotoWallUrl()).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    /** A post needs a title, then content, then at least one uploaded picture. */
    @Test
    public void refusesMissingFields() throws Exception {
        login();
        PhotoCreateActivity screen = Robolectric.buildActivity(PhotoCreateActivity.class).setup().get();
        // The order matters: title, then content, then a picture; each call leaves out only the
        // next field checked, so each toast names that field.
        fill(screen, "", "内容");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(screen, "标题", "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        fill(screen, "标题", "内容");
        assertEquals("最少上传一张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** A post the backend answers with a failure Type other than 401 is told as a failure, and the screen stays. */
    @Test
    public void aRefusedPostIsToldAsAFailure() throws Exception {
        login();
        PhotoCreateActivity screen = Robolectric.buildActivity(PhotoCreateActivity.class).setup().get();
        pickImage(screen);
        // Only PhotoWallCreate gets a Type 0 reply made up here; other requests still reach the
        // backend. The upload ran before this point, so it is not affected.
        TestHelper.intercept(chain -> !chain.request().url().encodedPath().endsWith("/PhotoWallCreate") ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"Type\":0,\"Message\":\"服务器繁忙\"}")).build());
        fill(screen, "标题", "内容");
        waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /** Nine pictures at most: a tenth pick is refused; tapping a picture removes it and picking works again. */
    @Test
    public void takesNinePicturesAtMost() throws Exception {
        login();
        PhotoCreateActivity screen = Robolectric.buildActivity(PhotoCreateActivity.class).setup().get();
        // Nine picks fill the grid; with the add cell the adapter holds 10 items.
        for (int i = 0; i < 9; i++) {
            pickImage(screen);
        }
        grid(screen).performItemClick(null, 0, 0);
        assertEquals("最大选择9个图片", ShadowToast.getTextOfLatestToast());
        // A null here shows that the refused tap started no chooser.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Position 4 is a picture cell; tapping it removes that picture, which drops the count
        // from 10 to 9.
        grid(screen).performItemClick(null, 4, 4);
        assertEquals(9, grid(screen).getAdapter().getCount());
        // With room again, a further pick must work; pickImage's own wait checks that the count
        // returns to 10.
        pickImage(screen);
    }
}
