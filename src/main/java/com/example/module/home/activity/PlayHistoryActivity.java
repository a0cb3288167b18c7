/*
 * Shows the user's watched courses split into two sections by how long ago each course was active.
 * onCreate sets up the list with the refresh spinner already running, fires the first request, and
 * only then attaches the back and pull-to-refresh listeners. getHistoryList posts the request with
 * the user's sign as a header. Its success callback parses the reply, sorts the courses into
 * sections and hands them to HistoryEntityAdapter, and both callbacks stop the spinner.
 * histotyCourseBeanList is the section list that every successful reply reuses and refills.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.TimeUtil;
import com.example.module.home.R;
import com.example.module.home.adapter.HistoryEntityAdapter;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 观看历史课程
 */
public class PlayHistoryActivity extends BaseActivity {
    RelativeLayout backRat;
    RecyclerView historyRv;
    SwipeRefreshLayout historySrlt;
    ImageView noDataIv;
    LinearLayoutManager mLinearLayoutManager;
    HistoryEntityAdapter historyEntityAdapter;
    /**
     * Holds exactly two sections after each fully parsed reply; it is cleared and refilled each
     * time, never replaced.
     */
    List<HistotyCourseBean> histotyCourseBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        loadDatas();
        initListener();
    }

    private void initView() {
        noDataIv =  findViewById(R.id.noDataIv);
        backRat = findViewById(R.id.backRat);
        historySrlt = findViewById(R.id.historySrlt);
        historyRv =  findViewById(R.id.historyRv);
        mLinearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRv.setItemAnimator(new DefaultItemAnimator());
        historyRv.setLayoutManager(mLinearLayoutManager);
        historyEntityAdapter = new HistoryEntityAdapter(getApplicationContext());
        historyRv.setAdapter(historyEntityAdapter);
        // The spinner shows straight away because the first request starts in onCreate, with no
        // pull gesture.
        historySrlt.setRefreshing(true);
    }

    public void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayHistoryActivity.this.finish();
            }
        });
        // Attached after loadDatas, so the first request does not depend on the refresh listener.
        initPullRefresh();
    }

    public void loadDatas() {

        getHistoryList();
    }

    public void initPullRefresh() {
        historySrlt.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 500 ms before requesting; the spinner started by the pull stays on
                        // until a callback stops it.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getHistoryList();
                                    }
                                },
                                500);
                    }
                });
    }

    /**
     * 获取观看历史课程
     */
    public void getHistoryList() {
        String url = "https://www.training-portal.example/api/mobile/GetHistoryCourse?";
        Map<String, String> map = new HashMap<>();
        // Sent as a header; concatenating with an empty string turns the sign into its string
        // form, which is "null" when the sign is null.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        // Asks for the history of type "All".
        stringMap.put("Type", "All");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Stopped first, so the spinner also ends on the 401 branch or when parsing below
                // throws.
                if (historySrlt.isRefreshing()) {
                    historySrlt.setRefreshing(false);
                }
                List<CourseInfoBean> TodayList = new ArrayList<>();
                List<CourseInfoBean> WeekList = new ArrayList<>();
                List<CourseInfoBean> EarlierList = new ArrayList<>();
                // Cleared before parsing, so old sections never mix with new ones.
                histotyCourseBeanList.clear();
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String type = jsonObject.optString("Type");
                // Type "401" opens the login-out dialog and returns without calling setData.
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(PlayHistoryActivity.this);
                    return;
                }
                // getJSONObject and getJSONArray throw JSONException when Data or its List is
                // missing.
                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = jsonObject1.getJSONArray("List");

                List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                // A null or empty list shows the no-data image and hides the list, but the two
                // empty sections are still passed to the adapter.
                if (courseInfoList != null && courseInfoList.size() > 0) {
                    noDataIv.setVisibility(View.GONE);
                    historyRv.setVisibility(View.VISIBLE);
                    for (CourseInfoBean courseInfo : courseInfoList) {
                        // Courses whose daysBetween result, from active date to now, is below 1 go
                        // to the first section: a result of 0 lands there, while 3 goes to the
                        // second section.
                        if (TimeUtil.daysBetween(courseInfo.getActiveDate(), TimeUtil.getNowTime()) < 1) {
                            TodayList.add(courseInfo);
                        } else {
                            EarlierList.add(courseInfo);
                        }
                    }
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                    historyRv.setVisibility(View.GONE);
                }
                // Both sections are always added in this order, even when one is empty.
                histotyCourseBeanList.add(new HistotyCourseBean("今天", TodayList));
                histotyCourseBeanList.add(new HistotyCourseBean("更早", EarlierList));
                // Passes the reused list, so the adapter receives the same instance on every
                // reply.
                historyEntityAdapter.setData(histotyCourseBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                if (historySrlt.isRefreshing()) {
                    historySrlt.setRefreshing(false);
                }
                // A failed request shows the no-data image and hides the list, whatever was shown
                // before.
                noDataIv.setVisibility(View.VISIBLE);
                historyRv.setVisibility(View.GONE);
            }
        });
    }

}
