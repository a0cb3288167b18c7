/*
 * Shows the comment list for one photo-wall post, or all replies under one comment, and lets the
 * user post a new comment or reply. Each time the screen resumes it reads "MainId" and "ParentId"
 * from the launching intent and asks the presenter for page 1. The presenter answers through
 * refreshComment (replace the list) or loadComment (append), and through the error and add
 * callbacks. The page counter is shared by refresh, load-more, error rollback and the post-success
 * reload. An upward swipe gesture is what turns on the adapter's load-more footer.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCommentAdapter;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.presenter.PhotoDetailPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/photo/PhotoCommentActivity")
public class PhotoCommentActivity extends BaseActivity implements PhotoDetailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener{
    private EasyRecyclerView photoComment_Rv;
    private ImageView photoComment_back,noDataIv;
    private TextView titleTv;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private PhotoCommentAdapter photoCommentAdapter;
    /**
     * Zero means top-level comments on the post; a nonzero value switches the screen to reply mode
     * for that comment.
     */
    private int  ParentId = 0;
    private int  MainId = 0;
    /**
     * One-based page of comments last requested; reset to 1 on every full reload and moved back by
     * one when a later page fails.
     */
    private int page = 1;
    private PhotoDetailContract.Presenter photoDetailPresenter;
    private AlertDialog alertDialog;
    /**
     * Touch Y at the start of a gesture, with 0 meaning unset; firstY2 holds the latest move
     * position. Both are cleared on finger-up.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment);
        initViews();
        initClickListener();
    }

    /**
     * Reloads from page 1 on every resume, so coming back to the screen always shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        initData();
    }

    public void initViews() {
        photoComment_back = (ImageView)findViewById(R.id.photoComment_back);
        titleTv = (TextView)findViewById(R.id.titleTv);
        noDataIv = (ImageView)findViewById(R.id.noDataIv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        photoComment_Rv = (EasyRecyclerView)findViewById(R.id.photoComment_Rv);
        photoComment_Rv.setLayoutManager(linearLayoutManager);
        photoCommentAdapter = new PhotoCommentAdapter(this);
        photoComment_Rv.setAdapterWithProgress(photoCommentAdapter);
        photoComment_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimaryRed),ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        photoComment_Rv.setRefreshListener(this);
        photoComment_Rv.setOnTouchListener(this);
        comment_Et = (EditText)findViewById(R.id.commentInput_Et);
        commentCommit_Tv = (TextView)findViewById(R.id.commentInputCommit_Tv);
    }

    public void initData() {
        // A new presenter is built on every call, and onResume runs this each time the screen
        // returns.
        photoDetailPresenter = new PhotoDetailPresenter(this);
        if (getIntent() != null) {
            ParentId = getIntent().getIntExtra("ParentId", 0);
            MainId = getIntent().getIntExtra("MainId", 0);
            if (ParentId != 0) {//查看某条评论下的全部回复
                titleTv.setText("全部回复");
                commentCommit_Tv.setText("回复");
            }
            // Both ids go to the presenter as strings, e.g. MainId 12 and ParentId 0 become "12"
            // and "0". The final true marks a full refresh rather than an append.
            photoDetailPresenter.getPhotoCommentRequest(MainId+"",ParentId+"",page,true);
        }
    }

    public void initClickListener() {
        photoComment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = comment_Et.getText().toString();
                // Whitespace is stripped only for the emptiness check, so input of spaces and
                // newlines alone is rejected. The text actually sent is the original, unstripped
                // input.
                String comment = replaceBlank(commentContent);
                if (TextUtils.isEmpty(comment)) {
                    // The prompt reuses the button label, so it asks for a comment or for a reply
                    // depending on mode.
                    ToastUtils.showShortToast("请输入"+commentCommit_Tv.getText().toString());
                    return;
                }
                photoDetailPresenter.addPhotoCommentRequest(MainId+"",ParentId+"",commentContent);
            }
        });
    }


    //去除空白符
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Pull-to-refresh restarts at page 1 with a full refresh.
     */
    @Override
    public void onRefresh() {
        page = 1;
        photoDetailPresenter.getPhotoCommentRequest(MainId+"",ParentId+"",page,true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void loadComment(List<PhotoCommentBean> photoCommentBeanList) {
        // A null or empty later page leaves the list as it is and only tells the user there is
        // nothing more.
        if (photoCommentBeanList !=null && photoCommentBeanList.size() !=0){
            photoCommentAdapter.addAll(photoCommentBeanList,true);
        }else{
            ToastUtils.showShortToast("没有更多数据了");
        }

    }

    @Override
    public void refreshComment(List<PhotoCommentBean> photoCommentBeanList) {
        photoCommentAdapter.clear();
        if (photoCommentBeanList.size()==0) {
            photoComment_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            return;
        }else{
            photoComment_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
        photoCommentAdapter.addAll(photoCommentBeanList,true);
        photoCommentAdapter.setMore(null, this);
    }

    @Override
    public void showPhotoCommentError(String msg) {
        // Rolls back the increment made by load-more, so the next attempt asks for the same page
        // again. A failure on page 1 leaves it at 1.
        if (page > 1) {
            page--;
        }
        // A message of "401" opens the shared 401 dialog. Any other failure only shows a toast.
        if (msg.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToast("评价获取失败");
        }
    }

    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        comment_Et.setText("");
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
        page = 1;
        photoDetailPresenter.getPhotoCommentRequest(MainId+"",ParentId+"",page,true);
    }

    @Override
    public void addComentFail(String msg) {
        if (msg.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void thumbsUpCreateSuccess() {

    }

    @Override
    public void thumbsUpCreateFail(String msg) {

    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        this.photoDetailPresenter = presenter;
    }

    /**
     * Tracks each vertical gesture and returns false so the list still handles scrolling and
     * refresh normally.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a recorded down event (down was 0) takes its first position as
                // the start.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Finger-up with no move event in between (firstY2 still 0) is treated as a tap
                // and ignored.
                if (firstY2 != 0) {
                    // A drag that ends more than 50 pixels above its start counts as an upward
                    // swipe. For example, from y=600 to y=520 gives -80. That installs a load-more
                    // footer whose listener moves to the next page and requests it as an append.
                    if ((firstY2 - firstY1) < -50) {
                        photoCommentAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener(){
                            @Override
                            public void onLoadMore() {
                                page++;
                                photoDetailPresenter.getPhotoCommentRequest(MainId+"",ParentId+"",page,false);
                            }
                        });
                    }
                }
                // Reset so the next gesture starts fresh; 0 doubles as the "unset" marker.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog !=null) {
            alertDialog.dismiss();
        }
    }
}
