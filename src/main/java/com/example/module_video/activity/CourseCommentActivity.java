/*
 * Shows the paged comment list for one course and lets the user post a comment or delete one after
 * confirming. The activity is the view of a NewPlayContract presenter: onResume builds a fresh
 * presenter and asks for page 1, swipe refresh resets to page 1, and load-more moves to the next
 * page. The presenter answers through the callbacks below, and loadEvaluateList replaces the rows
 * on page 1 or appends them on later pages. The page counter and the course id MainId are shared
 * by every request path.
 */
package com.example.module_video.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.adapter.NewPlayCommentAdapter;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.NewPlayContract;
import com.example.module_video.presenter.NewPlayDetailPresenter;
import com.example.module_video.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ARouter opens this screen by this path string; the caller should put an int "CourseId" extra,
 * otherwise MainId stays 0.
 */
@Route(path = "/video/CourseCommentActivity")
public class CourseCommentActivity extends BaseActivity implements NewPlayContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private RelativeLayout courseBackRl;
    private TextView titleTv;
    private Context mContext;
    private AlertDialog alertDialog;
    private ImageView noDataIv;
    private EasyRecyclerView noticeErv;
    private NewPlayContract.Presenter presenter;
    private NewPlayCommentAdapter adapter;
    /**
     * Course id from the "CourseId" extra. List requests take it as an int, while sendCourseEva
     * gets it as a string.
     */
    private int MainId = 0;
    private EditText comment_Et;//评论框
    private TextView commentCommit_Tv;//评论提交
    /**
     * 1-based number of the last page requested, 10 rows per page. Resume, refresh and a
     * successful post reset it to 1, load-more raises it, and a list error takes it back one step.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comment);
        mContext = this;
        initViews();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before each fetch means that coming back to the screen reloads from page 1, so
        // loadEvaluateList clears the old rows instead of appending to them.
        page = 1;
        initData();
    }

    public void initViews() {
        courseBackRl = findViewById(R.id.courseBackRl);
        titleTv = findViewById(R.id.titleTv);
        noDataIv = findViewById(R.id.noDataIv);
        noticeErv = findViewById(R.id.noticeErv);
        // Swipe-to-refresh calls onRefresh on this activity.
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new NewPlayCommentAdapter(this);
        // This layout is shown once the adapter is told there are no more rows.
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        // Scrolling to the end shows the load-more layout and calls onLoadMore.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        comment_Et = findViewById(R.id.commentInput_Et);
        commentCommit_Tv = findViewById(R.id.commentInputCommit_Tv);
    }

    public void initData() {
            // A new presenter is made on every resume. The click listeners read this field when
            // they fire, so they always use the latest presenter.
            presenter = new NewPlayDetailPresenter(this,mContext);
            if (getIntent()!=null){
                // getIntExtra returns 0 when the "CourseId" extra is absent.
                MainId = getIntent().getIntExtra("CourseId",0);
                presenter.getEvaluateList(MainId,"",page,10);
            }
    }

    public void initClickListener() {
        adapter.setDeleteCommentListener(new NewPlayCommentAdapter.DeleteCommentListener() {
            @Override
            public void deleteComment(final String commentId, final int position) {
                new AlertDialog.Builder(CourseCommentActivity.this)
                        .setTitle("警告")
                        .setMessage("确定删除此条评论吗?")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row position travels with the request so that
                                // deleteCommentSuccess can remove that exact row.
                                presenter.deleteCommentIdRequest(commentId,position);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                            }
                        }).show();
            }
        });
        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验合法性
                String content = comment_Et.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces passes this
                // check and is submitted.
                if ("".equals(content)) {
                    ToastUtil.showToast("评论不能为空");
                } else {
                    //提交评论
                    presenter.sendCourseEva(MainId + "", comment_Et.getText().toString(), "5");
                }
            }
        });
    }

    @Override
    public void loadCourseDetail(CourseInfo courseInfo) {

    }

    @Override
    public void loadCourseError(int code) {

    }

    @Override
    public void loadEvaluateList(CourseEvaInfo info) {
        // A null list shows the no-data image. An empty list does the same, but only on page 1; an
        // empty later page appends nothing and leaves the list visible.
        if (info.getList() == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            // Page 1 clears the adapter so a refresh replaces the rows. Later pages append, so a
            // page 2 with 10 rows becomes rows 11 to 20.
            if (page == 1) {
                adapter.clear();
                if (info.getList().size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(info.getList());
        }
    }

    @Override
    public void loadEvaluateListError(int code) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // a failed page 3 sets page back to 2, and the next scroll requests 3. The same message is
        // shown whatever the code is.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShortToast("登录失效");
    }



    @Override
    public void deleteCommentSuccess(int position) {
        ToastUtils.showShortToast("删除评论成功");
        // Removes only that row locally; nothing is reloaded.
        adapter.remove(position);
    }

    @Override
    public void deleteCommentFail() {
        ToastUtils.showShortToast("删除评论失败");
    }

    @Override
    public void onSendCourseEvaSuccess() {
        ToastUtils.showShortToast("评价成功");
        comment_Et.setText("");
        comment_Et.clearFocus();
        //同时隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
        // The list is reloaded from page 1 so the new comment appears.
        page = 1;
        presenter.getEvaluateList(MainId, "", page, 10);
    }

    @Override
    public void onEvaError(String result) {
        // Only a result that exactly matches the login-expired text opens the shared 401 dialog;
        // any other text is shown as a toast.
        if (result.equals("登录失效")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(result);
        }
    }

    @Override
    public void onEvaFalide(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onUploadNodeSuccess(String courseType, UpLoadCallInfo info) {

    }

    @Override
    public void onUploadNodeFail(String courseType) {

    }



    @Override
    public void setPresenter(NewPlayContract.Presenter presenter) {

    }

    //去除空格
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");// 匹配制表符 空格等
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1, and the response then replaces the whole list.
        page = 1;
        presenter.getEvaluateList(MainId, "", page, 10);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so after page 1 this asks for page 2.
        page++;
        presenter.getEvaluateList(MainId, "", page, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if one exists so it does not outlive the activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
