/*
 * Provides an exam search screen. The user types text, and the search button hands it to an
 * ExamListView, which is made visible, given the keyword and told to load. Emptying the input
 * field clears that list, and the back area closes the activity. onCreate inflates the layout
 * before initViews looks up the views, and initListener needs those views, so this order matters.
 */
package com.example.module.exam.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.exam.R;
import com.example.module.exam.widget.ExamListView;

public class SearchActivity extends BaseActivity {

    private Button btn_search;
    private ExamListView exam_Lv;
    private EditText et_search_content;
    private RelativeLayout rl_back;

    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_search);
        initViews();
        initListener();
    }

    private void initViews(){
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        btn_search = (Button)findViewById(R.id.searchBtn);
        et_search_content = (EditText)findViewById(R.id.searchContentEt);
        exam_Lv = (ExamListView)findViewById(R.id.exam_Lv);
        rl_back = (RelativeLayout)findViewById(R.id.searchBackRat);
    }

    private void initListener(){
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry only shows a toast; nothing is loaded and the list stays as it is.
                String content = et_search_content.getText().toString();
                if (TextUtils.isEmpty(content)){
                    showToast("请输入搜索内容");
                } else {
                    // When the input method is active, the soft keyboard is hidden from the search
                    // field's window, with no extra flags, before the list loads.
                    if (mInputMethodManager.isActive()){
                        mInputMethodManager.hideSoftInputFromWindow(et_search_content.getWindowToken(),0);
                    }

                    exam_Lv.setVisibility(View.VISIBLE);
                    exam_Lv.setKeyWord(content);
                    exam_Lv.loadData();
                }
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully emptied field clears the list; edits that leave text do not reload,
                // so the results change only when the search button is pressed.
                if (s.length() == 0){
                    exam_Lv.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
