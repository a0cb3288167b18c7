/*
 * Shows a radar chart of the user's skill values against required values, above a
 * recommended-course list. Both come from the training API, with the user's sign sent as the
 * ASPXAUTH header. onCreate binds and styles the views, starts both requests, wires the clicks and
 * then pull-to-refresh, which fetches only the course list again. The skill response goes to
 * setData, which builds two radar data sets and an x-axis formatter that labels each axis with a
 * skill name. The course response is parsed into CourseInfo objects and passed to the adapter, and
 * the request callbacks turn off the refresh spinner that initView starts.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module_video.R;
import com.example.module_video.adapter.IntellIgCourseAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.UserSkill;
import com.example.module_video.widget.RadarMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/video/IntelligenceLearnActivity")
public class IntelligenceLearnActivity extends ChartBase  {

    private RadarChart  mChart;
    SwipeRefreshLayout commentSrlt;

    RelativeLayout contentRat;
    RecyclerView intelligenceRv;
    RelativeLayout backRat;
    RelativeLayout moreRat;


    private Typeface tf;
    protected Typeface mTfLight;
    /**
     * Kept as a field so setData can install the label formatter once the skills arrive.
     */
    XAxis xAxis;
    private LinearLayoutManager mLinearLayoutManager;
    IntellIgCourseAdapter intellIgCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence);
        initView();
        // Both requests are asynchronous, so their callbacks run after onCreate returns; initView
        // has already bound the views they touch.
        loadDatas();
        initListener();
        initPullRefresh();


    }

    public void initView() {

        contentRat=(RelativeLayout) findViewById(R.id.contentRat);
         intelligenceRv=(RecyclerView) findViewById(R.id.intelligenceRv);

         backRat=(RelativeLayout) findViewById(R.id.intelligenceBackRat);
         mChart=(RadarChart) findViewById(R.id.raderView);
         commentSrlt=(SwipeRefreshLayout) findViewById(R.id.commentSrlt);
         moreRat=(RelativeLayout) findViewById(R.id.moreRat);

        // The spinner starts here, and the request callbacks turn it off.
        commentSrlt.setRefreshing(true);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        intelligenceRv.setItemAnimator(new DefaultItemAnimator());
        intelligenceRv.setLayoutManager(mLinearLayoutManager);
        intellIgCourseAdapter = new IntellIgCourseAdapter(this);
        intelligenceRv.setAdapter(intellIgCourseAdapter);

        // Loaded from the app's assets and shared by the axis labels, the legend and the data
        // values; createFromAsset throws if the asset is missing.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // This dark background is overwritten with white a few lines below.
        mChart.setBackgroundColor(Color.rgb(60, 65, 82));

        mChart.getDescription().setEnabled(false);



        // The marker pops up over a tapped value; setChartView lets it keep itself inside the
        // chart's bounds.
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setWebLineWidth(1.5f);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebAlpha(100);
        mChart.setCameraDistance(2.0f);
        // Animates both axes over 1400 ms with ease-in-out quadratic easing.
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        // Rotation is off, so each skill axis stays at a fixed angle.
        mChart.setRotationEnabled(false);

        xAxis = mChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.GRAY);

        YAxis yAxis = mChart.getYAxis();
        yAxis.setTypeface(mTfLight);
        // Six y labels without forcing them, and a fixed range of 0 to 80 so both data sets share
        // one scale; the labels themselves are hidden.
        yAxis.setLabelCount(6, false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
        // The legend sits centred below the chart and outside it, with its two entries spaced 20
        // apart horizontally.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setDrawInside(false);
        l.setTypeface(mTfLight);
        l.setTextColor(Color.GRAY);
        l.setXEntrySpace(20f);
        l.setYEntrySpace(2f);
        l.setFormSize(15f);
        l.setMaxSizePercent(100);
        l.setFormToTextSpace(2f);
    }


    /**
     * The skill request is sent before the course request, but both are asynchronous, so their
     * responses can arrive in either order.
     */
    public void loadDatas() {
        getGetUserSkill();
        getCourseRequest();
    }

    public void initListener() {
        moreRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntelligenceLearnActivity.this, IntelligenceLearnMoreActivity.class);
                startActivity(intent);
            }
        });


        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Setting a listener, even an empty one, makes the layout clickable, so taps on it are
        // consumed.
        contentRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 下拉刷新
     */
    public void initPullRefresh() {
        commentSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch is posted 500 ms after the pull, and only the course list is reloaded;
                // the radar chart keeps its data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCourseRequest();
                    }
                }, 500);
            }
        });
    }

    public void getCourseRequest() {
        String url = "https://www.training.example/api/appguid/RecommendCourse?";
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation turns the sign into text, and a null sign is sent as the text null.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        // Always the first page of ten rows, so a refresh asks for page 1 again.
        stringMap.put("page", "1");
        stringMap.put("Rows", "10");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // The spinner stops before parsing, so it stops even if the JSON below
                        // throws.
                        IntelligenceLearnActivity.this.commentSrlt.setRefreshing(false);
                        String result = info.getRetDetail();
                        Log.e("Intelligence", result);
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // A Type of 401 in the body opens the logged-out dialog, and nothing is
                        // parsed.
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(IntelligenceLearnActivity.this);
                            return;
                        }
                        // Courses sit in Data.List; getJSONObject and getJSONArray throw
                        // JSONException if a key is missing, and onSuccess passes it on through
                        // throws Exception.
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONArray jsonArray = data.getJSONArray("List");

                        List<CourseInfo> courseInfos = JsonUitl.stringToList(jsonArray.toString(), CourseInfo.class);

                        IntelligenceLearnActivity.this.commentSrlt.setRefreshing(false);

                        intellIgCourseAdapter.AddHeaderItem(courseInfos);

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure the spinner stops and the detail is logged together with the
                        // URL.
                        IntelligenceLearnActivity.this.commentSrlt.setRefreshing(false);
                        String result = info.getRetDetail();
                        Log.e("Intelligence", result + url);

                    }
                });
    }

    public void getGetUserSkill() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .addHeads(map)
                        .setUrl("https://www.training.example/api/appguid/GetUserSkill?")
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The spinner is turned off only if it is still running.
                        if (commentSrlt.isRefreshing()) {
                            commentSrlt.setRefreshing(false);
                        }
                        String result = info.getRetDetail();

                        Log.e("getGetUserSkill", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String type = jsonObject.optString("Type");
                            if ("401".equals(type)) {
                                DialogShowUtils.showLoginOutDialog(IntelligenceLearnActivity.this);
                                return;
                            }
                            // In this response Data is an array of skills, while in the course
                            // response it is an object.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            List<UserSkill> userSillList = JsonUitl.stringToList(jsonArray.toString(), UserSkill.class);
                            // setData runs only when parsing gives a non-null list.
                            if (userSillList != null)
                                setData(userSillList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds one entry per skill in each set, with index i standing for the i-th skill, so both
     * polygons share the same axes.
     */
    public void setData(List<UserSkill> userSkillList) {

        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();
        // There are at least six label slots, one per skill. With fewer than six skills, the
        // trailing slots stay null.
        final String[] mActivities = new String[Math.max(6, userSkillList.size())];

        for (int i = 0; i < (userSkillList.size()); i++) {
            mParties[i] = userSkillList.get(i).getSkillName();
            // The skill value becomes the first set's entry and the required value the second
            // set's, both cast to float.
            RadarEntry entry1 = new RadarEntry((float) userSkillList.get(i).getSkillValue());
            entries1.add(entry1);

            RadarEntry entry2 = new RadarEntry((float) userSkillList.get(i).getRequiredValue());
            entries2.add(entry2);

            mActivities[i] = userSkillList.get(i).getSkillName();
        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The chart asks for labels by axis index as a float, and the modulo keeps the
                // index inside the array. With four skills the array has six slots, so value 2.0
                // gives mActivities[2 % 6], the third skill's name.
                return mActivities[(int) value % mActivities.length];
            }
        });
        // The first set holds the user's skill values, filled with the same color as its outline
        // and drawn 2 wide.
        RadarDataSet set1 = new RadarDataSet(entries1, "您的能力指数");
        set1.setColor(Color.parseColor("#B93221"));
        set1.setFillColor(Color.parseColor("#B93221"));
        set1.setDrawFilled(true);
        set1.setLineWidth(2f);


        // The second set holds the required values and is drawn the same way in its own color.
        RadarDataSet set2 = new RadarDataSet(entries2, "学员平均指数");
        set2.setColor(Color.parseColor("#515151"));
        set2.setFillColor(Color.parseColor("#515151"));
        set2.setDrawFilled(true);
        set2.setLineWidth(2f);


        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(mTfLight);
        data.setValueTextSize(8f);
        // Value labels are hidden, so the typeface, size and color set around this line only take
        // effect if drawing values is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        // Replaces any earlier data, and invalidate redraws the chart with the new sets.
        mChart.setData(data);
        mChart.invalidate();
    }


}
