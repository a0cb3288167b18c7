/*
 * Checks RichMediaActivity, which loads a course page in a WebView and receives exam, article and
 * comment reports through its h5…API methods. A report that arrives while the page is on another
 * host leaves the server's ExamCredit at 0. A report from the course host is uploaded with a
 * signature and updates the earned-credit label. A comment report reaches the server's comment
 * list.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.VideoTests;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichMediaActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void pageReportsPartsDoneOnlyFromTheCourseHost() throws Exception {
        String url = "http://www.course-portal.example/video/h5rich/index.html";
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/RichMediaActivity")
                .withCharSequence("COURSE_ID", "3006").withCharSequence("COURSE_URL", url));
        RichMediaActivity activity = Robolectric.buildActivity(RichMediaActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.courseWebView);
        // The WebView must load the same course URL that was passed in the route.
        TestHelper.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        TextView title = (TextView) activity.findViewById(R.id.mediaCourseTitleTv);
        assertEquals("廉政教育富媒体课", title.getText().toString());
        assertEquals(" / 2.0学分", ((TextView) activity.findViewById(R.id.wordNeedTV)).getText().toString());

        // The page moves to another host before the exam report, so that report must change
        // nothing, as the ExamCredit check below shows.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page.html", null);
        activity.h5ExamUploadAPI("{\"ExamRightCount\":2,\"ExamTotalCount\":2}");
        // Back on the course host, later reports are accepted.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // A copy-on-write list, because the interceptor may add entries off the test thread while
        // the test reads them.
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Copies each request body into a buffer before letting the request go on, so the signed
        // JSON can be inspected.
        TestHelper.intercept(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            bodies.add(body.readUtf8());
            return chain.proceed(chain.request());
        });
        activity.h5ArticleUploadAPI("{\"ArticleFlag\":true}");
        TestHelper.waitFor(() -> "文章进度提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is signed: jysign holds the hex of the signature with app id, time and version.
        assertTrue(bodies.get(0), new JSONObject(bodies.get(0)).getString("jysign").matches("[0-9A-F]{40,}"));
        // The article report earns the full 2.0 credits shown as required.
        assertEquals("2.0学分", ((TextView) activity.findViewById(R.id.wordAlreadyTV)).getText().toString());
        assertEquals(0.0, VideoTests.detail("3006").getJSONObject("More").getDouble("ExamCredit"), 0);

        String comment = "富媒体课评论" + System.nanoTime();
        activity.h5CommentUploadAPI("{\"Content\":\"" + comment + "\",\"Score\":5}");
        TestHelper.waitFor(() -> TestHelper.post("http://www.course-portal.example/api/mobile/getCourseCommentList",
                "courseId", "3006").toString().contains(comment));
    }
}
