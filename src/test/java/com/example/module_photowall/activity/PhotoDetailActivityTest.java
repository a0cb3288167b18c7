/*
 * Robolectric tests of the photo-wall detail screen, each run as the signed-in user after login().
 * Each test picks a post through post(...) with a predicate, opens PhotoDetailActivity with it as
 * the "PhotoListBean" extra, then clicks views and checks text, icons, dialogs, toasts and started
 * intents. The comments helper reads the data held by the RecyclerArrayAdapter behind
 * photoComment_Rv, so checks see loaded items whether or not rows are laid out. Loading comments,
 * liking and posting finish later, so those checks wait on a condition through waitFor.
 */
package com.example.module_photowall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.app.TestHelper.first;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.settle;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_photowall.PhotoWallTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    /** Opens a post of the wall as its row does. */
    private static PhotoDetailActivity open(PhotoListBean post) {
        // The extra key "PhotoListBean" is the one the screen is opened with from its row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("PhotoListBean", post);
        // setup() drives create, start and resume, so the views are filled in before the activity
        // is returned.
        return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<PhotoCommentBean> comments(PhotoDetailActivity detail) {
        // Unchecked cast: the adapter of the RecyclerView that list(...) returns is taken to be a
        // RecyclerArrayAdapter of PhotoCommentBean, and getAllData returns its items rather than
        // the visible rows.
        return ((RecyclerArrayAdapter<PhotoCommentBean>) list(detail.findViewById(R.id.photoComment_Rv)).getAdapter()).getAllData();
    }

    private static String text(PhotoDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** A post shows its counts, images and first two comments; an image opens full screen; "show all" opens the comments. */
    @Test
    public void showsAPost() throws Exception {
        login();
        PhotoListBean post = post(p -> p.getId() == 12);
        PhotoDetailActivity detail = open(post);
        assertEquals("迎新年长跑", text(detail, R.id.photoTitleTv));
        assertEquals("2024-01-22", text(detail, R.id.createDateTv));
        // The like count is turned into text by appending an empty string, while getCommentCount
        // is compared exactly as it is returned.
        assertEquals(post.getThumbsUpCount() + "", text(detail, R.id.likeNumTv));
        assertEquals(post.getCommentCount(), text(detail, R.id.commentNumTv));
        GridView images = detail.findViewById(R.id.photoGv);
        assertEquals(3, images.getAdapter().getCount());

        // Comments arrive asynchronously, so the test waits for exactly two before checking that
        // the first has parentId 0.
        waitFor(() -> comments(detail).size() == 2);
        assertEquals(0, comments(detail).get(0).getParentId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.showAllCommentTv).getVisibility());

        // Clicking grid position 1 must open a dialog whose ViewPager starts at index 1, so the
        // viewer opens on the tapped image and not on the first one.
        images.performItemClick(null, 1, 1);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals(1, first(viewer.getWindow().getDecorView(), ViewPager.class).getCurrentItem());

        detail.findViewById(R.id.showAllCommentTv).performClick();
        // started() returns the intent launched by the click; MainId defaults to 0 here, so a
        // missing extra fails the check against 12.
        Intent all = started();
        assertEquals(PhotoCommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(12, all.getIntExtra("MainId", 0));
    }

    private static int icon(TextView like) {
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
        // resource id it was made from, which tells the plain like icon from the active one.
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** A first tap likes the post: filled icon, count + 1, stored; once liked, a tap sends nothing. */
    @Test
    public void likesOnce() throws Exception {
        login();
        // Only a post not yet liked can show the first-tap behaviour.
        PhotoListBean post = post(p -> !p.isThumbsUp());
        PhotoDetailActivity detail = open(post);
        TextView like = detail.findViewById(R.id.likeNumTv);
        assertEquals(R.mipmap.photowall_detail_dianzan, icon(like));
        like.performClick();
        // The wait ends when the text reads one more than the stored count, e.g. 7 becomes "8"; +
        // is evaluated left to right, so the int sum is formed before it is turned into text.
        waitFor(() -> like.getText().toString().equals(post.getThumbsUpCount() + 1 + ""));
        assertEquals(R.mipmap.photowall_detail_dianzan_actived, icon(like));

        // The post is looked up again, so the checks read the stored state and not the bean that
        // was opened.
        PhotoListBean liked = post(p -> p.getId() == post.getId());
        assertTrue(liked.isThumbsUp());
        assertEquals(post.getThumbsUpCount() + 1, liked.getThumbsUpCount());
        PhotoDetailActivity again = open(liked);
        TextView likeAgain = again.findViewById(R.id.likeNumTv);
        assertEquals(R.mipmap.photowall_detail_dianzan_actived, icon(likeAgain));
        likeAgain.performClick();
        // settle() lets pending work run; the count must be unchanged afterwards, showing that the
        // second tap sent nothing.
        settle();
        assertEquals(liked.getThumbsUpCount() + "", likeAgain.getText().toString());
    }

    /** A blank comment is refused; a written one is stored and shown first, and the box is emptied. */
    @Test
    public void refusesBlankAndAddsAComment() throws Exception {
        login();
        PhotoDetailActivity detail = open(post(p -> p.getId() == 11));
        EditText box = detail.findViewById(R.id.comment_Et);
        // Only spaces and a newline: the submit must ignore whitespace, not merely test for an
        // empty string.
        box.setText(" \n ");
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());

        // The time suffix makes the text unique, so the wait can't match a comment left by an
        // earlier run.
        String comment = "拍得真好" + System.currentTimeMillis();
        box.setText(comment);
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        // isEmpty is checked first so that get(0) never throws while the list is still loading;
        // the new comment must be at index 0.
        waitFor(() -> !comments(detail).isEmpty() && comments(detail).get(0).getContent().equals(comment));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }
}
