/*
 * Runs the comment tab of a course video screen: a list of comments under a header row, paging,
 * and a dialog for posting a new comment with a star rating. Pull-to-refresh and the first load
 * fetch page 1, and a scroll that settles on the adapter's last row fetches the next page. Both go
 * through getCourseCommentList, whose callback hands rows to the adapter and resets the spinner
 * and footer. Posting goes through AddCourseComment, which reloads page 1 on success. The
 * listeners and callbacks share currentPage, lastVisibleItem and ratingscore, and views must be
 * bound before the first request runs.
 */
package com.example.module_video.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module_video.R;
import com.example.module_video.adapter.PlayVideoCommentAdapter;
import com.example.module_video.bean.CourseCommentBean;
import com.example.module_video.utils.ToastUtil;
import com.example.module_video.widget.MyRatingBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views found in the given root and the header views, and drives them from the
 * asynchronous request callbacks.
 */
public class PlayVideoCommentController {

    private RecyclerView evaluate_rcylv;
    private SwipeRefreshLayout evaluate_Srlt;
    private PlayVideoCommentAdapter playVideoCommentAdapter;
    private View header;
    private TextView comment_evalute, comment_count;
    private View headview;
    private MyRatingBar commenthead_RatingBar;
    private List<CourseCommentBean> CommentList = new ArrayList<>();
    /**
     * Adapter position of the last row on screen, written on every scroll event and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * The rating sent with a new comment, 5 unless the dialog's bar changes it. Each new dialog
     * starts again at 5, as its label shows.
     */
    private int ratingscore = 5;
    private LinearLayout comment_layout;
    /**
     * Page most recently requested, starting at 1; the scroll listener raises it and onFailure
     * steps it back.
     */
    private int currentPage = 1;
    private Context mContext;
    private String courseId;
    private View view;

    /**
     * initView must run before initData, because the load callback uses the adapter and the
     * refresh layout that initView creates.
     */
    public PlayVideoCommentController(Context context, View view, String courseId) {
        this.mContext = context;
        this.courseId = courseId;
        this.view = view;
        initView();
        initData();
    }

    private void initView() {

        evaluate_rcylv = (RecyclerView) view.findViewById(R.id.evaluate_rcylv);
        evaluate_rcylv.setLayoutManager(new LinearLayoutManager(mContext));
        evaluate_Srlt = (SwipeRefreshLayout) view.findViewById(R.id.evaluate_Srlt);
        playVideoCommentAdapter = new PlayVideoCommentAdapter(mContext, CommentList);
        evaluate_rcylv.setAdapter(playVideoCommentAdapter);


        // The header is inflated against the RecyclerView for its layout params but not attached,
        // since the adapter places it as a row.
        header = LayoutInflater.from(mContext).inflate(R.layout.playcomment_head, evaluate_rcylv, false);
        playVideoCommentAdapter.setHeaderView(header);
        comment_evalute = (TextView) header.findViewById(R.id.commenthead_evalute);
        comment_count = (TextView) header.findViewById(R.id.comment_count);
        comment_layout = (LinearLayout) header.findViewById(R.id.comment_layout);
        commenthead_RatingBar = (MyRatingBar) header.findViewById(R.id.commenthead_RatingBar);
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        evaluate_Srlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes later scroll loads continue from page 2 after a refresh.
                currentPage = 1;
                getCourseCommentList(courseId, "", currentPage, 10);

            }
        });

        evaluate_rcylv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //            scrollstatu  == 0      拖动RecyclerView结束
//            scrollstatu  == 1      正在拖动
//            scrollstatu  == 2      拖动RecyclerView，并且手指离开
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the last visible position is the
                // adapter's final row, e.g. 12 rows means lastVisibleItem must be 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == playVideoCommentAdapter.getItemCount()) {

                    // Skipped while a pull-to-refresh is running, so a page-1 reload and a
                    // next-page load don't overlap.
                    if (!evaluate_Srlt.isRefreshing()) {
                        // footer status 0: loading more
                        playVideoCommentAdapter.changeMoreStatus(0);
                        // currentPage goes up before the request and is stepped back in
                        // onFailure, so the next scroll asks for the failed page again.
                        currentPage++;
                        getCourseCommentList(courseId, "", currentPage, 10);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast holds because initView installs a LinearLayoutManager on this list.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });


    }

    private void initData() {
        // Asks for page 1 directly; currentPage already starts at 1.
        getCourseCommentList(courseId, "", 1, 10);


    }

    /**
     * page is final so the callback sees the page this request asked for, even if currentPage
     * changes before the reply arrives. Callers here always pass an empty keyword and 10 rows.
     */
    public void getCourseCommentList(String courseId, String Keyword, final int page, int rows) {
        String url = "https://www.training-portal.example/api/mobile/getCourseCommentList";
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("Keyword", Keyword);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation makes the header value a non-null string even when getSign returns
        // null; it then holds the text "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params).addHeads(map).setRequestType(1).build(),
                new Callback() {

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The page is stepped back, the spinner and footer status are reset and
                        // the user is told the load failed.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        evaluate_Srlt.setRefreshing(false);
                        playVideoCommentAdapter.changeMoreStatus(2);
                        ToastUtil.showToast("加载失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // A Type of "401" shows the log-out dialog and returns before the list,
                        // spinner or footer are touched.
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }

                        // getJSONObject throws JSONException when Data is absent, which onSuccess
                        // passes on through its throws clause.
                        JSONObject object = jsonObject.getJSONObject("Data");
                        String totalcount = object.optString("TotalCount");
                        JSONArray jsonArray = object.optJSONArray("List");
                        List<CourseCommentBean> list = JsonUitl.stringToList(jsonArray.toString(), CourseCommentBean.class);

                        // Page 1 goes to AddHeaderItem and any later page to AddFooterItem, so a
                        // refresh and a next-page load are handed to different adapter methods.
                        if (page == 1) {
                            playVideoCommentAdapter.AddHeaderItem(list);
                        } else {
                            playVideoCommentAdapter.AddFooterItem(list);
                        }
                        playVideoCommentAdapter.notifyDataSetChanged();
                        evaluate_Srlt.setRefreshing(false);
                        // footer status 2: idle
                        playVideoCommentAdapter.changeMoreStatus(2);
                    }
                });
    }


    /**
     * Posts one comment for the course with its text and whole-number score, and reloads page 1
     * when the server reports Type "1".
     */
    public void AddCourseComment(final String courseId, String Content, int Score) {
        String url = "https://www.training-portal.example/api/mobile/AddCourseComment";
        Map<String, String> params = new HashMap<>();
        params.put("CourseId", courseId);
        params.put("Content", Content);
        params.put("Score", String.valueOf(Score));
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params).addHeads(map).setRequestType(1).build(),
                new Callback() {

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtil.showToast("提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type1 = jsonObject.optString("Type");
                        if ("401".equals(type1)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        // Unlike the optString check above, getString throws JSONException if Type
                        // or Message is missing.
                        String type = jsonObject.getString("Type");
                        String Message = jsonObject.getString("Message");

                        // Type "1" toasts and reloads page 1, Type "0" toasts with the server's
                        // Message, and any other Type does nothing.
                        if ("1".equals(type)) {
                            ToastUtil.showToast("评论提交成功");
                            getCourseCommentList(courseId, "", 1, 10);
                        } else if ("0".equals(type)) {
                            ToastUtil.showToast("提交失败," + Message);
                        }

                    }
                });
    }

    /**
     * Builds and shows the comment dialog each time the header's comment row is tapped.
     */
    private void showCommentDialog() {
        ratingscore = 5;
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown and would replace the custom one.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comment);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        // Dialog width is 80% of the screen width, e.g. 1080 pixels gives 864.
        layoutParams.width = (int) (dm.widthPixels * 0.8);

        window.setAttributes(layoutParams);
        // Clearing these flags lets the EditText in this custom AlertDialog take focus and raise
        // the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window resizes when it appears so the commit button
        // stays reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MyRatingBar ratingBar = (MyRatingBar) window.findViewById(R.id.dialog_comment_RatingBar);
        final EditText comment_et = (EditText) window.findViewById(R.id.dialog_comment_et);
        final TextView comment_recommend = (TextView) window.findViewById(R.id.comment_recommend);
        comment_et.requestFocus();
        Button comment_commit = (Button) window.findViewById(R.id.dialog_comment_commit);
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates, so 3.5 stars is sent as 3; labels are set only for whole
                // values, so a fractional rating keeps the previous label.
                ratingscore = (int) ratingCount;
                if (ratingCount == 5.0) {
                    comment_recommend.setText("极佳");
                }
                if (ratingCount == 4.0) {
                    comment_recommend.setText("推荐");
                }
                if (ratingCount == 3.0) {
                    comment_recommend.setText("良好");
                }
                if (ratingCount == 2.0) {
                    comment_recommend.setText("一般");
                }
                if (ratingCount == 1.0) {
                    comment_recommend.setText("较差");
                }
            }
        });

        comment_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text of only spaces is accepted.
                if (comment_et.getText().toString().equals("")) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                // The dialog closes before the request starts; the EditText still holds its text
                // after dismiss, so reading it below works.
                dialog.dismiss();
                String comment_content = comment_et.getText().toString();
                AddCourseComment(courseId, comment_content, ratingscore);
            }
        });
    }

}
