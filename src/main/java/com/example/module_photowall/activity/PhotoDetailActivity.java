/*
 * Shows one photo-wall post passed in through the launching Intent, with its like count, author,
 * text, attachment grid and its first two comments, and lets the user like it, comment on it or
 * open the full comment list. onCreate sets up the views, the image viewer config, the post data
 * and then the click handlers, in that order. Every network action goes through the
 * PhotoDetailContract presenter, which calls back into the View methods at the bottom of the
 * class. Those callbacks update the shared photoListBean and the comment adapter. The comment
 * preview is fetched again in onResume and after a successful comment.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.listener.SoftKeyBoardListener;
import com.example.module.common.transferee.style.index.NumberIndexIndicator;
import com.example.module.common.transferee.style.progress.ProgressPieIndicator;
import com.example.module.common.transferee.transfer.TransferConfig;
import com.example.module.common.transferee.transfer.Transferee;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCommentAdapter;
import com.example.module_photowall.adapter.PhotoDetailImgAdapter;
import com.example.module_photowall.bean.AttachListBean;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.presenter.PhotoDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the View half of the photo-detail contract and owns the presenter it creates in
 * initViews.
 */
public class PhotoDetailActivity extends BaseActivity implements PhotoDetailContract.View {

    private PhotoDetailContract.Presenter photoDetailPresenter;
    private AlertDialog alertDialog;
    protected Transferee transferee;
    /**
     * Post received from the Intent, read by nearly every handler; its thumbs-up flag is changed
     * locally after a successful like.
     */
    private PhotoListBean photoListBean;
    protected TransferConfig config;
    /**
     * Full image URLs built from the attachment list in the same order as the grid adapter, so a
     * grid position indexes the matching URL.
     */
    List<String> thumbnailImageList = new ArrayList<>();
    private ImageView photoDetail_back;
    private TextView likeNumTv;
    private TextView commentNumTv;
    private TextView photoTitleTv;
    private ImageView authorHeadIv;
    private TextView authorNameTv;
    private TextView createDateTv;
    private TextView PhotoContentTv;
    private GridView photoGv;
    private TextView commentCount_Tv;
    private EasyRecyclerView photoComment_Rv;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private PhotoDetailImgAdapter photoDetailImgAdapter;
    private TextView showAllCommentTv;
    private PhotoCommentAdapter photoCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initViews();
        initTransferee();
        initData();
        initClickListener();
    }

    /**
     * 在onResume中在获取一次评论前两条的数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this also performs the first comment load, and it runs
        // again when returning from the comment screen.
        if (photoDetailPresenter != null)
            photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId() + "", "", 1, true);
    }

    /**
     * Creates the presenter and binds the views; it must run first because every later init method
     * uses these fields.
     */
    public void initViews() {
        photoDetailPresenter = new PhotoDetailPresenter(this);
        photoDetail_back = findViewById(R.id.photoDetail_back);
        likeNumTv = findViewById(R.id.likeNumTv);
        commentNumTv = findViewById(R.id.commentNumTv);
        photoTitleTv = findViewById(R.id.photoTitleTv);
        authorHeadIv = findViewById(R.id.authorHeadIv);
        authorNameTv = findViewById(R.id.authorNameTv);
        createDateTv = findViewById(R.id.createDateTv);
        PhotoContentTv = findViewById(R.id.PhotoContentTv);
        photoGv = findViewById(R.id.photoGv);
        commentCount_Tv = findViewById(R.id.commentCount_Tv);
        photoComment_Rv = findViewById(R.id.photoComment_Rv);
        // Comments are laid out as a plain vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        photoComment_Rv.setLayoutManager(linearLayoutManager);
        photoCommentAdapter = new PhotoCommentAdapter(this);
        photoComment_Rv.setAdapter(photoCommentAdapter);
        comment_Et = findViewById(R.id.comment_Et);
        commentCommit_Tv = findViewById(R.id.commentCommit_Tv);
        showAllCommentTv = findViewById(R.id.showAllCommentTv);
    }

    public void initData() {
        if (getIntent() != null) {
            // The post is read from the "PhotoListBean" extra, and every line below dereferences
            // it.
            photoListBean = (PhotoListBean) getIntent().getSerializableExtra("PhotoListBean");

            likeNumTv.setText(photoListBean.getThumbsUpCount() + "");
            if (photoListBean.isThumbsUp()){
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived),null,null,null);
            }else {
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan),null,null,null);
            }
            commentNumTv.setText(photoListBean.getCommentCount());
            photoTitleTv.setText(photoListBean.getName());

            // The avatar is loaded from the photo URL appended to a fixed host, with the avatar
            // drawable as both placeholder and error image.
            Glide.with(this)
                    .load("http://www.photowall.example/" + photoListBean.getPhotoUrl())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(authorHeadIv);


            authorNameTv.setText(photoListBean.getUserName());
            // Keeps only the first ten characters of the creation timestamp; a shorter string
            // throws.
            createDateTv.setText(photoListBean.getCreatedDate().substring(0, 10));

            // Two fixed characters are prepended so the content starts indented.
            Spannable wordtoSpan = new SpannableString("缩进" + photoListBean.getContent());
            // Colour 0 is fully transparent, so the two prefix characters take space but are not
            // drawn.
            wordtoSpan.setSpan(new ForegroundColorSpan(0), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            PhotoContentTv.setText(wordtoSpan); //向TextView中设置内容
            // Each attachment becomes one viewer URL, in grid order.
            for (AttachListBean attachListBean : photoListBean.getAttachList()) {
                thumbnailImageList.add("http://www.photowall.example/" + attachListBean.getUrl());
            }
            // The grid shows the attachments three per row, and its item views must contain
            // photoDetailIv for the viewer binding in initTransferee.
            photoDetailImgAdapter = new PhotoDetailImgAdapter(this, photoListBean.getAttachList());
            photoGv.setNumColumns(3);
            photoGv.setAdapter(photoDetailImgAdapter);

            commentCount_Tv.setText("全部评价 (" + photoListBean.getCommentCount() + ")");
        }

    }

    public void initClickListener() {
        photoDetail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoDetailActivity.this.finish();
            }
        });
        likeNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking is one-way: once isThumbsUp is true, including after
                // thumbsUpCreateSuccess sets it, further taps send nothing.
                if (!photoListBean.isThumbsUp()) {
                    photoDetailPresenter.thumbsUpCreateRequest("" + photoListBean.getId());
                }
            }
        });

        commentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoDetailActivity.this, PhotoCommentActivity.class);
                intent.putExtra("MainId", photoListBean.getId());
                startActivity(intent);
            }
        });

        // Tapping a thumbnail opens the full-screen viewer at that position; for example, tapping
        // the third tile sets index 2, which selects the third URL in thumbnailImageList.
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                config.setNowThumbnailIndex(i);
                transferee.apply(config).show();
            }
        });

        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = comment_Et.getText().toString();
                // Whitespace is stripped only for the emptiness check, so "  \n" is rejected while
                // the text actually sent keeps its spaces.
                if (TextUtils.isEmpty(replaceBlank(content))) {
                    ToastUtils.showShortToast("请输入评价");
                } else {
                    photoDetailPresenter.addPhotoCommentRequest(photoListBean.getId() + "", "", content);
                }
            }
        });
        // While the soft keyboard is up, the like and comment counters are hidden, presumably to
        // give the input row room, and they return when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                likeNumTv.setVisibility(View.GONE);
                commentNumTv.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                likeNumTv.setVisibility(View.VISIBLE);
                commentNumTv.setVisibility(View.VISIBLE);
            }
        });

        showAllCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoDetailActivity.this, PhotoCommentActivity.class);
                intent.putExtra("MainId", photoListBean.getId());
                startActivity(intent);
            }
        });
 }

    /**
     * Runs before initData, so thumbnailImageList is still empty at this point and is filled
     * afterwards through the same list reference.
     */
    public void initTransferee() {
        transferee = Transferee.getDefault(this);
        // Binds the viewer to photoGv so it can find each thumbnail through the photoDetailIv view
        // in the grid items.
        config = TransferConfig.build()
                .setSourceImageList(thumbnailImageList)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .bindListView(photoGv, R.id.photoDetailIv);
    }


    /**
     * 去除空格、回车、换行符、制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Together with the other alternatives, the pattern removes every whitespace run, so "
            // a\tb\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            // A null input returns the empty string.
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void loadComment(List<PhotoCommentBean> photoCommentBeanList) {

    }

    @Override
    public void refreshComment(List<PhotoCommentBean> photoCommentBeanList) {
        // The adapter is cleared first, so a null or empty result leaves no comments shown and
        // leaves the "show all" link's visibility as it was.
        photoCommentAdapter.clear();

        List<PhotoCommentBean> commentBeanList = new ArrayList<>();
        // Only the first two comments are previewed; the full list is in PhotoCommentActivity.
        if (photoCommentBeanList != null
                && photoCommentBeanList.size() > 0) {
            commentBeanList.add(0, photoCommentBeanList.get(0));

            if (photoCommentBeanList.size() > 1) {
                commentBeanList.add(1, photoCommentBeanList.get(1));
            }
            /**
             * 如果评论数大于2则显示 查看全部评论
             */
            if (photoCommentBeanList.size() > 2) {
                showAllCommentTv.setVisibility(View.VISIBLE);
            } else {
                showAllCommentTv.setVisibility(View.GONE);
            }

            photoCommentAdapter.addAll(commentBeanList, true);
        }
    }

    @Override
    public void showPhotoCommentError(String msg) {
        // A "401" message opens the shared re-login dialog, and any other message shows a generic
        // failure toast; the two failure callbacks below follow the same pattern.
        if (msg.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("评价获取失败");
        }
    }

    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        comment_Et.setText("");
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
        photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId() + "", "", 1, true);
    }

    @Override
    public void addComentFail(String msg) {
        if (msg.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void thumbsUpCreateSuccess() {
        likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived),null,null,null);
        // The shown count is the count received in the Intent plus one; the bean's stored count is
        // not changed, only its flag.
        likeNumTv.setText((photoListBean.getThumbsUpCount() + 1) + "");
        photoListBean.setThumbsUp(true);
    }

    @Override
    public void thumbsUpCreateFail(String msg) {
        if (msg.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("点赞失败");
        }
    }

    /**
     * Replaces the presenter created in initViews if the presenter calls this.
     */
    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        photoDetailPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is not null, which keeps an open dialog from outliving
        // the activity.
        if (alertDialog != null)
            alertDialog.dismiss();
    }
}
