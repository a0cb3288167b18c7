/*
 * Shows the user's skill scores as a radar chart against the learner average and, on request, a
 * list of recommended courses. getGetUserSkill sends the user's sign as an ASPXAUTH header and
 * refills userSkillList. initRadarChartData then rebuilds both filled datasets, the axis labels
 * and a tap handler from that list. getAnalysisCourse posts for the first 10 recommended items and
 * fills the adapter. Both requests treat a response Type of "401" as a logged-out session.
 * Pull-to-refresh reruns the skill request, and reruns the course request only once the analysis
 * section has been revealed.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.VerticalScrollLinearLayoutManager;
import com.example.module_video.R;
import com.example.module_video.adapter.IntelligenceAnalysisAdapter;
import com.example.module_video.bean.IntelligenceAnalysisBean;
import com.example.module_video.bean.UserSkill;
import com.example.module_video.utils.RadarUtil;
import com.example.module_video.utils.ToastUtil;
import com.example.module_video.widget.RadarPointBean;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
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

@Route(path = "/video/NewIntelligenceLearnActivity")
public class NewIntelligenceLearnActivity extends ChartBase {
    private RelativeLayout intelligenceBackRat;
    private TextView introductionArrowTv;
    private EasyRecyclerView intelligenceAnalysisErv;
    private TextView intelligenceAnalysisTv;
    private SwipeRefreshLayout intelligenceSrlt;
    /**
     * Shared by the chart builder and the touch listener: item i is radar entry i, axis label i
     * and the skill named in the toast for tapped point i.
     */
    private List<UserSkill> userSkillList = new ArrayList<>();
    private IntelligenceAnalysisAdapter intelligenceAnalysisAdapter;
    private LinearLayout analysisTitleLl;
    /**
     * Holds the shortened axis labels. It is rebuilt on every chart load and read by the X axis
     * formatter.
     */
    private String[] mActivities;
    private RadarChart mChart;
    protected Typeface mTfLight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_intelligence);
        initView();
        loadData();
        initListener();
        initPullRefresh();
    }

    public void initView() {
        intelligenceBackRat = (RelativeLayout) findViewById(R.id.intelligenceBackRat);
        introductionArrowTv = (TextView) findViewById(R.id.introductionArrowTv);
        intelligenceSrlt = (SwipeRefreshLayout) findViewById(R.id.intelligenceSrlt);
        // The spinner starts before the first skill request, and both skill callbacks stop it.
        intelligenceSrlt.setRefreshing(true);
        mChart = (RadarChart) findViewById(R.id.radarView);
        intelligenceAnalysisTv = (TextView) findViewById(R.id.intelligenceAnalysisTv);
        initRadarChart();
        analysisTitleLl = (LinearLayout) findViewById(R.id.analysisTitleLl);
        intelligenceAnalysisErv = (EasyRecyclerView) findViewById(R.id.intelligenceAnalysisErv);
        VerticalScrollLinearLayoutManager layoutManager = new VerticalScrollLinearLayoutManager(this);
        intelligenceAnalysisErv.setLayoutManager(layoutManager);
        intelligenceAnalysisErv.setFocusable(false);
        intelligenceAnalysisAdapter = new IntelligenceAnalysisAdapter(this);
        intelligenceAnalysisErv.setAdapter(intelligenceAnalysisAdapter);
    }

    public void initRadarChart() {
        // Tap highlighting is off because taps are handled by the custom touch listener set in
        // initRadarChartData.
        mChart.setHighlightPerTapEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(0.5f);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebAlpha(100);
        mChart.setCameraDistance(2);
        mChart.setRotationEnabled(false);
        // The entry animation runs each time initRadarChart is called, and pull-to-refresh calls
        // it again.
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.common_text_black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        YAxis yAxis = mChart.getYAxis();
        // The web uses a fixed 0–80 range rather than one scaled to the data. setLabelCount asks
        // for about five levels, but their labels are hidden by setDrawLabels(false).
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setLabelCount(5, false);
        yAxis.setTypeface(mTfLight);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(getResources().getColor(R.color.common_text_black));
        yAxis.setDrawLabels(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Cuts text longer than maxNum characters and appends "...". For example,
     * getmaxNumText("abcdefgh", 6) returns "abcdef...", while a text of exactly 6 characters comes
     * back unchanged.
     */
    public String getmaxNumText(String text, int maxNum) {
        if (text.length() > maxNum) {
            return text.substring(0, maxNum) + "...";
        } else {
            return text;
        }

    }

    /**
     * 雷达图展示
     */
    public void initRadarChartData() {
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();
        // Resized to the current skill count on every rebuild, so the label formatter's modulo
        // always uses the latest length.
        mActivities = new String[userSkillList.size()];
        for (int i = 0; i < userSkillList.size(); i++) {
            // mParties keeps the full skill name for the tap toast, while mActivities keeps the
            // name cut to 6 characters for the axis.
            mParties[i] = userSkillList.get(i).getSkillName();
            entries1.add(new RadarEntry((float) userSkillList.get(i).getSkillValue()));
            entries2.add(new RadarEntry((float) userSkillList.get(i).getAvgValue()));
            mActivities[i] = getmaxNumText(userSkillList.get(i).getSkillName(), 6);
        }

        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // value is the axis index as a float, and the modulo wraps it into range. With 5
                // skills, a value of 5 maps back to label 0.
                return mActivities[(int) value % mActivities.length];
            }
        });
        RadarDataSet set1 = new RadarDataSet(entries1, "您的能力指数");
        set1.setColor(getResources().getColor(R.color.hn_intelligence_chart_red));
        set1.setFillColor(getResources().getColor(R.color.hn_intelligence_chart_red));
        set1.setDrawFilled(true);
        set1.setLineWidth(1f);
        RadarDataSet set2 = new RadarDataSet(entries2, "学员平均指数");
        set2.setColor(getResources().getColor(R.color.hn_intelligence_chart_yellow));
        set2.setFillColor(getResources().getColor(R.color.hn_intelligence_chart_yellow));
        set2.setDrawFilled(true);
        set2.setLineWidth(1f);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        RadarData data = new RadarData(sets);
        data.setValueTypeface(mTfLight);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        // Clearing first drops the previous data sets, so a refresh does not stack old and new
        // shapes.
        mChart.clear();
        mChart.setData(data);
        mChart.invalidate();
        // A new listener replaces the previous one on each rebuild. ACTION_DOWN stores the press
        // position. On ACTION_UP the stored down position, not the release position, is tested
        // against each point's area. The first point hit shows its values and consumes the event;
        // otherwise the method returns false and the chart handles the touch.
        mChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Positions are recomputed on every touch event, so they follow the chart's
                // current size and layout.
                List<RadarPointBean> pointBeans = RadarUtil.computePosition(mChart);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        for (int i = 0; i < pointBeans.size(); i++) {
                            RadarPointBean pointBean = pointBeans.get(i);
                            if (pointBean.isIn(x, y)) {
                                ToastUtils.showLongToast(mParties[i] + "\n" +
                                        "要求达标指数：" + userSkillList.get(i).getRequiredValue() + "\n" +
                                        "学员平均指数：" + userSkillList.get(i).getAvgValue() + "\n" +
                                        "您的能力指数：" + userSkillList.get(i).getSkillValue());
                                return true;
                            }
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
    }

    /**
     * These keep the ACTION_DOWN coordinates between touch events so ACTION_UP can hit-test the
     * point where the press began.
     */
    float x;
    float y;

    public void loadData() {
        getGetUserSkill();
    }

    public void initListener() {
        intelligenceBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        introductionArrowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewIntelligenceLearnActivity.this, WebActivity.class)
                        .putExtra("URL", "file:///android_asset/description.html")
                        .putExtra("Title", "功能简介"));
            }
        });

        intelligenceAnalysisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request, and both the success and failure
                // callbacks dismiss it.
                dialog.show();
                getAnalysisCourse();
            }
        });
    }

    public void initPullRefresh() {
        intelligenceSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs after a 500 ms delay. initRadarChart is called again so the axis setup and
                // animation are reapplied before the new data arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initRadarChart();
                        getGetUserSkill();
                        // analysisTitleLl only becomes visible after a successful course response,
                        // so a refresh re-fetches courses only if the user has already asked for
                        // them.
                        if (analysisTitleLl.getVisibility() == View.VISIBLE) {
                            getAnalysisCourse();
                        }
                    }
                }, 500);
            }
        });

    }

    /**
     * 获取雷达图数据
     */
    public void getGetUserSkill() {
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(NewIntelligenceLearnActivity.this).doAsync(HttpInfo.Builder().addHeads(map).setUrl("https://www.training-portal.example/api/appguid/GetUserSkill?").setRequestType(1).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request only stops the spinner, so the chart keeps whatever data it
                // already showed.
                if (intelligenceSrlt.isRefreshing()) {
                    intelligenceSrlt.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The spinner is stopped before parsing, so it ends even if the body turns out to
                // be a 401 or malformed.
                if (intelligenceSrlt.isRefreshing()) {
                    intelligenceSrlt.setRefreshing(false);
                }
                String result = info.getRetDetail();
                Log.e("getGetUserSkill", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Type = jsonObject.optString("Type");
                    // optString returns an empty string when Type is absent, so only an explicit
                    // "401" opens the logout dialog. In that case the chart is left untouched.
                    if("401".equals(Type)){
                        DialogShowUtils.showLoginOutDialog(NewIntelligenceLearnActivity.this);
                        return;
                    }
                    // getJSONArray throws when Data is missing or not an array; the catch below
                    // only prints it, so the chart keeps its old data.
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    List<UserSkill> userSkills;
                    userSkills = JsonUitl.stringToList(jsonArray.toString(), UserSkill.class);
                    // A null parse result keeps the old list. Otherwise the list is replaced in
                    // full before the chart is rebuilt from it.
                    if (userSkills != null) {
                        userSkillList.clear();
                        userSkillList.addAll(userSkills);
                        initRadarChartData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 获取智能分析课程
     */
    public void getAnalysisCourse() {
        String url = "https://www.training-portal.example/api/appguid/RecommendCourseGroup?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        // Always asks for page 1 with 10 rows; this screen has no paging for recommendations.
        stringMap.put("page", "1");
        stringMap.put("Rows", "10");
        Callback callback = new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // The section is revealed on any success callback, before the body is checked for
                // 401 or parse errors. From then on, pull-to-refresh also re-fetches courses.
                analysisTitleLl.setVisibility(View.VISIBLE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String result = info.getRetDetail();
                Log.e("getAnalysisCourse", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Type = jsonObject.optString("Type");
                    if("401".equals(Type)){
                        DialogShowUtils.showLoginOutDialog(NewIntelligenceLearnActivity.this);
                        return;
                    }
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("List");
                    List<IntelligenceAnalysisBean> analysisBeanList;
                    analysisBeanList = JsonUitl.stringToList(jsonArray.toString(), IntelligenceAnalysisBean.class);
                    // The adapter is cleared before the null check, so a null parse result leaves
                    // the list empty and shows a toast instead.
                    intelligenceAnalysisAdapter.clear();
                    if (analysisBeanList != null) {
                        // The button text changes to mark that the analysis has finished.
                        intelligenceAnalysisTv.setText("分析\n完毕");
                        intelligenceAnalysisAdapter.addAll(analysisBeanList);
                    } else {
                        ToastUtil.showToast("暂无分析数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showToast("网络连接出错");
            }
        };
        // Sent as a POST with form parameters, unlike the skill request, which goes through
        // doAsync with request type 1.
        OkHttpUtil.Builder().build(NewIntelligenceLearnActivity.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open loading dialog so it is not left showing over a finished activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
