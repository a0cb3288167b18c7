/*
 * Lists a course's evaluations page by page and lets the user send a star rating with text. Acts
 * as the view for CourseDetailPresenter: loadDatas and onRefresh ask for page 1 with 20 items, and
 * loadEvaluateList receives each page. onTouch watches for an upward swipe and then installs a
 * load-more listener that asks for the next page. A dialog opened from evaCourseLyout sends the
 * rating through the presenter, and the results come back as toasts.
 */
package com.example.module_video.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.adapter.CourseEvaluateAdapter;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.listener.VideoPlayerContract;
import com.example.module_video.presenter.CourseDetailPresenter;
import com.example.module_video.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

/***
 * 课程评论
 */
public class CourseEvaluateFragment extends BaseFragment implements VideoPlayerContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener {

    private EasyRecyclerView lvCourseEvaluate;
    private CourseInfo mCourseInfo;

    private CourseEvaluateAdapter mAdapter;
    private CourseDetailPresenter presenter;
    private String courseId;
    private TextView tv_eva_string;
    /**
     * The star value sent with an evaluation. Each new dialog starts again at 5, as its label
     * shows.
     */
    private int ratingscore = 5;
    LinearLayout evaCourseLyout;
    /**
     * A 1-based page number shared by the requests and by loadEvaluateList, which uses it to
     * decide between replacing and appending.
     */
    private int page;
    private MyRatingBar ratingBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_evaluate, container, false);
        lvCourseEvaluate = view.findViewById(R.id.lv_course_evaluate);
        evaCourseLyout = (LinearLayout) view.findViewById(R.id.layout_eva_course);

        // courseId must parse as an int, because each request passes it through Integer.valueOf.
        courseId = getArguments().getString("courseId");
        presenter = new CourseDetailPresenter(this, getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lvCourseEvaluate.setLayoutManager(linearLayoutManager);
        // The header bar is for display only, so all touch input is turned off.
        ratingBar = (MyRatingBar) view.findViewById(R.id.course_eva);
        ratingBar.setStarPadding(14);
        ratingBar.setClickable(false);
        ratingBar.setPressed(false);
        ratingBar.setEnabled(false);

        mAdapter = new CourseEvaluateAdapter(getActivity());
        lvCourseEvaluate.setAdapterWithProgress(mAdapter);
        lvCourseEvaluate.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed), ContextCompat.getColor(getContext(), android.R.color.holo_blue_light), ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        // The first load-more callback is this fragment, whose callbacks do nothing; loading pages
        // starts once onTouch installs its listener.
        mAdapter.setMore(R.layout.layout_load_more, CourseEvaluateFragment.this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);

        lvCourseEvaluate.setRefreshListener(this);

        lvCourseEvaluate.setOnTouchListener(this);
        lvCourseEvaluate.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        evaCourseLyout.setOnClickListener(v -> {
            ratingscore = 5;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View leaveView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_eva_course, null);
            final EditText etContent = (EditText) leaveView.findViewById(R.id.et_course_eva_content);
            // This bar belongs to the dialog and hides the header bar field inside the lambda.
            MyRatingBar ratingBar = (MyRatingBar) leaveView.findViewById(R.id.course_eva);
            Button evaEnter = (Button) leaveView.findViewById(R.id.btn_enter_course_eva);
            // The field now points at the label of the newest dialog, which the rating listener
            // updates.
            tv_eva_string = (TextView) leaveView.findViewById(R.id.tv_eva_string);

            final float[] mRationCount = new float[1];
            mRationCount[0] = 5;

            builder.setView(leaveView);
            final AlertDialog show = builder.show();

            ratingBar.setOnClickListener(v12 -> {

            });

            // The cast drops any fraction: 3.5 is sent as 3 and leaves the label unchanged,
            // because labels are set only for whole values 1 to 5.
            ratingBar.setOnRatingChangeListener(RatingCount -> {
                mRationCount[0] = RatingCount;
                Log.e("abcd", "点击点击");
                ratingscore = (int) RatingCount;
                if (RatingCount == 5) {
                    tv_eva_string.setText("极佳");
                }
                if (RatingCount == 4) {
                    tv_eva_string.setText("推荐");
                }
                if (RatingCount == 3) {
                    tv_eva_string.setText("良好");
                }
                if (RatingCount == 2) {
                    tv_eva_string.setText("一般");
                }
                if (RatingCount == 1) {
                    tv_eva_string.setText("较差");
                }
            });

            evaEnter.setOnClickListener(v1 -> {
                //调取评论接口
                presenter.sendCourseEva(courseId, etContent.getText().toString(), ratingscore + "");
                show.dismiss();
            });
        });
        return view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadDatas() {
        page = 1;
        presenter.getEvaluateList(Integer.valueOf(courseId), "", page, 20);
    }

    @Override
    public boolean isActive() {
        // Always reports inactive to the presenter.
        return false;
    }


    @Override
    public void loadEvaluateList(List<CourseEvaluateBean> evaluateList) {
        Log.i("abcd", "获取到评论列表" + evaluateList.size());
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < evaluateList.size(); i++) {
            nameList.add(evaluateList.get(i).getContent());
        }
        // Page 1, whether from loadDatas or a refresh, replaces the list; later pages are
        // appended.
        if (page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(evaluateList, true);
    }

    @Override
    public void loadCourseDetail(CourseInfo mCourseInfo) {

    }


    @Override
    public void onLoginStatusError() {
        // A login error opens the login screen through its ARouter route.
        ARouter.getInstance().build("/main/LoginActivity").navigation();
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void setPresenter(VideoPlayerContract.Presenter presenter) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getEvaluateList(Integer.valueOf(courseId), "", page, 20);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // DOWN records the start Y and MOVE records the latest Y, also setting the start if DOWN
        // was not seen. On UP, an end minus start below -50 installs the load-more listener.
        // Example: DOWN at 800 and last MOVE at 700 give -100, so the listener is installed. Both
        // values are then reset.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0) {
                    if (firstY2 - firstY1 < -50f) {
                        // Each qualifying swipe sets a new listener; page grows only when the
                        // adapter calls onLoadMore.
                        mAdapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                presenter.getEvaluateList(Integer.valueOf(courseId), "", page, 20);
                            }
                        });
                    }
                }
                firstY1 = 0.0f;
                firstY2 = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0.0f) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }

        // Returning false lets the list keep handling the touch for scrolling and refreshing.
        return false;
    }

    /**
     * Zero means "not recorded", so a touch at y 0 reads the same as no touch.
     */
    float firstY1 = 0.0f;
    float firstY2 = 0.0f;

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onSendCourseEvaSuccess() {
        ToastUtils.showShortToastSafe("评价成功");
    }

    @Override
    public void onUploadNodeSuccess() {

    }

    @Override
    public void onEvaError(String msg) {
        ToastUtils.showShortToastSafe(msg);
    }

    @Override
    public void onEvaFalide(String msg) {
        ToastUtils.showShortToastSafe(msg);
    }
}
