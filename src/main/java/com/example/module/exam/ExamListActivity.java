/*
 * Shows an exam list screen. The EXAM_TYPE intent extra chooses the list content and EXAM_TITLE
 * supplies the heading. After ARouter injection, initViews looks up the views, reads both extras,
 * gives the type to the ExamListView and starts loading. initListener then makes the back area
 * finish the activity.
 */
package com.example.module.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.exam.widget.ExamListView;

@Route(path = "/exam/ExamListActivity")
public class ExamListActivity extends BaseActivity {
    private String type;
    private String title;
    private TextView examListTitleTv;
    private ExamListView examLv;
    private RelativeLayout examBackRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        ARouter.getInstance().inject(this);

        initViews();
        // initListener must follow initViews, because examBackRl is looked up only there and is
        // still null before that.
        initListener();
    }

    public void initViews() {
        examListTitleTv = (TextView) findViewById(R.id.examListTitleTv);
        examLv = (ExamListView) findViewById(R.id.examLv);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("EXAM_TYPE");
            title = getIntent().getStringExtra("EXAM_TITLE");
        }
        if (!TextUtils.isEmpty(title)) {
            examListTitleTv.setText(title);
        }
        // The type is set before loadData so the list view already holds it when loading starts. A
        // missing extra arrives here as null from getStringExtra.
        examLv.setType(type);
        examBackRl = (RelativeLayout) findViewById(R.id.examBackRl);
        examLv.loadData();
    }

    public void initListener() {
        examBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamListActivity.this.finish();
            }
        });
    }
}
