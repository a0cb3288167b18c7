/*
 * Shows the details of one exam, passed in as the serializable "EXAM_INFO" extra, and lets the
 * user start it. initViews reads that bean and fills every label from it, including the styled
 * attempts line built by buildExamTimeDescribe. initListener needs the bean and the start button,
 * so it must run after initViews. Each onResume asks the ExamFragmentPresenter, created at the end
 * of onCreate, for exams matching this exam's title. refresh then rebuilds the attempts line from
 * the first bean it receives.
 */
package com.example.module.exam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.data.ExamFragmentContract;
import com.example.module.exam.data.ExamFragmentPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/exam/ExamInfoActivity")
public class ExamInfoActivity extends BaseActivity implements ExamFragmentContract.View {

    private RelativeLayout examInfoBackRl;
    private TextView examTitleTv;
    private TextView examTotalScoreTv;
    private TextView examPassScoreTv;
    private TextView examTotalTimeTv;
    private TextView examTotalNumTv;
    private TextView examTimeDescribeTv;
    private TextView examTimeTv;
    private TextView examDescribeTv;
    private Button examStartBtn;
    /**
     * Set once in initViews from the intent extra; every label, the start-time check and the
     * onResume request read this field.
     */
    private ExamInfoBean examInfoBean;
    /**
     * Created after initViews and initListener; onResume, which the lifecycle runs after onCreate,
     * is its first user.
     */
    private ExamFragmentPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);
        initViews();
        initListener();
        mPresenter = new ExamFragmentPresenter(this);
    }

    public void initViews() {
        if (getIntent() != null) {
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
        }
        examInfoBackRl = (RelativeLayout) findViewById(R.id.examInfoBackRl);
        examTitleTv = (TextView) findViewById(R.id.examTitleTv);
        examTotalScoreTv = (TextView) findViewById(R.id.examTotalScoreTv);
        examPassScoreTv = (TextView) findViewById(R.id.examPassScoreTv);
        examTotalTimeTv = (TextView) findViewById(R.id.examTotalTimeTv);
        examTotalNumTv = (TextView) findViewById(R.id.examTotalNumTv);
        examTimeDescribeTv = (TextView) findViewById(R.id.examTimeDescribeTv);
        examTimeTv = (TextView) findViewById(R.id.examTimeTv);
        examDescribeTv = (TextView) findViewById(R.id.examDescribeTv);
        examTitleTv.setText(examInfoBean.getExamTitle());
        examTotalScoreTv.setText(examInfoBean.getTotalScore() + "分");
        examPassScoreTv.setText(examInfoBean.getPassingScore() + "分");
        // A time limit of 0 means no limit; parseInt throws NumberFormatException if the limit is
        // not a whole-number string.
        if (Integer.parseInt(examInfoBean.getTimeLimit()) == 0) {
            examTotalTimeTv.setText("不限时");
        } else {
            examTotalTimeTv.setText(examInfoBean.getTimeLimit() + "分钟");
        }
        examTotalNumTv.setText(examInfoBean.getThemeCount() + "题");
        // A tries limit of "0" selects the no-limit wording. Otherwise the remaining tries are the
        // limit minus the attempts, computed as doubles and truncated: limit "3" and attempts "1"
        // give (int)(3.0 - 1.0) = 2, shown as "2".
        if (examInfoBean.getTriesLimit().equals("0")) {
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), "无限制", examInfoBean.getHighScore());
        } else {
            String num = (int) (Double.parseDouble(examInfoBean.getTriesLimit()) - Double.parseDouble(examInfoBean.getLattemptNumber())) + "";
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), num, examInfoBean.getHighScore());
        }
        // Both ends are cut down to the date alone, so the range reads start date, a dash, then
        // end date.
        examTimeTv.setText(changeTimeFormat(examInfoBean.getStartTime()) + "—" + changeTimeFormat(examInfoBean.getEndTime()));
        examDescribeTv.setText(examInfoBean.getDescription());
        examStartBtn = (Button) findViewById(R.id.examStartBtn);
    }

    public void initListener() {
        examInfoBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        examStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of compareExamTime picks the action: -1 shows the not-started toast,
                // -2 shows the closed toast, and 1 opens the exam detail screen with the same
                // bean; any other value does nothing.
                int state = TimeUtil.compareExamTime(examInfoBean.getStartTime(), examInfoBean.getEndTime());
                if (state == -1) {
                    ToastUtils.showShortToast("考试未开始");
                } else if (state == -2) {
                    ToastUtils.showShortToast("考试已截止");
                } else if (state == 1) {
                    ARouter.getInstance().build("/examdetail/ExamDetailActivity")
                            .withSerializable("EXAM_INFO",examInfoBean).navigation();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreate, asking for page 1 of 20
        // results with the exam title passed among the filters.
        mPresenter.getExamListRequest(1, 20, "", "", examInfoBean.getExamTitle(), true);
    }

    /**
     * Builds the attempts sentence piece by piece, giving fixed text a grey 11dp span and each of
     * the three values a highlight-colour 15dp span. After each append, start moves to the
     * builder's end so the next spans cover only the new piece. Passing exactly "无限制" as
     * triesLimitNumber switches to the no-limit wording and leaves out the remaining count. For
     * example, attempts "1", remaining "2" and high score "80" give 本期考试已考1次，还剩2次机会，最高分80分, with
     * 1, 2 and 80 highlighted.
     */
    public void buildExamTimeDescribe(String attempNumber, String triesLimitNumber, String highScore) {
        String first = "本期考试已考";
        String second = "次，无次数限制，最高分";
        String third123 = "次，还剩";
        String third = "次机会，最高分";
        int orange = Color.parseColor("#f44336");
        int grey = Color.parseColor("#989898");
        int big = 15;
        int small = 11;
        // start begins at the length of the opening phrase, 6 characters, which is where the
        // attempts number will begin.
        int start = first.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(first);
        builder.setSpan(new ForegroundColorSpan(grey), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(small, true), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(attempNumber);
        builder.setSpan(new ForegroundColorSpan(orange), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(big, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = builder.length();
        if (triesLimitNumber.equals("无限制")) {
            builder.append(second);
            builder.setSpan(new ForegroundColorSpan(grey), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(small, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
        } else {
            builder.append(third123);
            builder.setSpan(new ForegroundColorSpan(grey), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(small, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(triesLimitNumber);
            builder.setSpan(new ForegroundColorSpan(orange), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(big, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(third);
            builder.setSpan(new ForegroundColorSpan(grey), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(small, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
        }
        builder.append(highScore);
        builder.setSpan(new ForegroundColorSpan(orange), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(big, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = builder.length();
        builder.append("分");
        builder.setSpan(new ForegroundColorSpan(grey), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(small, true), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        examTimeDescribeTv.setText(builder);
    }


    /**
     * Reparses a "yyyy-MM-dd HH:mm:ss" string and formats it as year, month and day only, using
     * two new formatters on every call. If parsing fails, the stack trace is printed and date_long
     * stays 0, so the epoch instant is formatted instead.
     */
    public static String changeTimeFormat(String str_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd号");
        long date_long = 0;
        try {
            Date d = sdf.parse(str_time);
            date_long = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf2.format(new Date(date_long));
    }

    @Override
    public void setPresenter(ExamFragmentContract.Presenter presenter) {

    }

    @Override
    public void load(List<ExamInfoBean> examInfoBeanList) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoadedFail(String error_code, String message) {

    }

    @Override
    public void refresh(List<ExamInfoBean> examInfoBeanList) {
        // An empty result leaves the attempts line as initViews drew it; otherwise only the first
        // bean is used, with its tries limit and attempts handled as in initViews.
        if (examInfoBeanList.isEmpty())
            return;
        // This local variable shadows the field, so the field, and the start-button check that
        // reads it, keep the values from the intent.
        ExamInfoBean examInfoBean = examInfoBeanList.get(0);
        if (examInfoBean.getTriesLimit().equals("0")) {
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), "无限制", examInfoBean.getHighScore());
        } else {
            String num = (int) (Double.parseDouble(examInfoBean.getTriesLimit()) - Double.parseDouble(examInfoBean.getLattemptNumber())) + "";
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), num, examInfoBean.getHighScore());
        }
    }
}
