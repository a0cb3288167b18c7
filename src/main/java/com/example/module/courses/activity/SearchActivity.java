/*
 * Searches courses by a keyword typed into a text box and shows the matches in a paged list. The
 * search button, whose click listener is this activity, resets to page 1 and sends the keyword.
 * The keyword is kept in type and reused by pull-to-refresh and load-more. channelId and
 * courseType are never reassigned, so they are always sent as "". Results come back to this
 * activity, which uses page to replace or append, and clearing the text box hides both the list
 * and the no-data image.
 */
package com.example.module.courses.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.MyCourseListAdapter;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

@Route(path = "/courses/SearchActivity")
public class SearchActivity extends BaseActivity implements GetCourseInfoListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        TextWatcher {
    private ImageView noDataIv;
    private RelativeLayout mySearchBackRl;
    private EditText searchET;
    private Button btSearch;
    private EasyRecyclerView noticeErv;
    private MyCourseListAdapter adapter;

    private GetCourseInfoListContract.Presenter presenter;
    private int page=1;
    private int ROWS=10;
    /**
     * Holds the last keyword searched, sent as the first argument of every request.
     */
    private String type="";
    private String channelId="";
    private String courseType ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_search);
        initViews();
        initOnListener();
        presenter=new GetCourseInfoListPresenter(this);
    }

    private void initViews() {
        noDataIv= (ImageView) findViewById(R.id.noDataIv);
        mySearchBackRl=(RelativeLayout)findViewById(R.id.mySearchBackRl);
        searchET = (EditText)findViewById(R.id.searchET);
        searchET.addTextChangedListener(this);

        btSearch = (Button)findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);

        noticeErv= (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new MyCourseListAdapter(this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common,adapter,this);
        // Hidden until the first search returns.
        noticeErv.setVisibility(View.GONE);
    }

    public void initOnListener() {
        mySearchBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //刷新
    @Override
    public void onRefresh() {
        // A refresh repeats the last keyword from page 1.
        page=1;
        presenter.getCourseInfoList(type,"",page,ROWS,channelId,courseType);
    }
    //加载更多
    @Override
    public void onLoadMore() {
        // Raised before the request. getCourseInfoDataError lowers it again if the page fails.
        page++;
        presenter.getCourseInfoList(type,"",page,ROWS,channelId,courseType);
    }

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> list) {
        // Page 1 replaces the list, and an empty first page shows only the no-data image. Later
        // pages append to it.
        if (list == null){
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        }else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            if (page == 1){
                adapter.clear();
                if (list.size() == 0){
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(list);
        }
    }

    @Override
    public void getCourseInfoDataError(String message) {
        // Restores the page number after a failed load-more, so page 2 failing goes back to 1.
        if (page > 1) {
            page--;
        }
        noticeErv.showError();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // page is reset before the empty check, so even a rejected click leaves page at 1.
        page=1;
        type=searchET.getText().toString();
        // An empty box only shows a prompt toast and sends no request. The keyword is not trimmed,
        // so spaces alone still search.
        if ("".equals(type)){
           ToastUtils.showLongToast("请输入搜索内容");
            return;
        }else{
            noticeErv.setRefreshing(true);
            presenter.getCourseInfoList(type,"",page,ROWS,channelId,courseType);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text hides both views. The adapter keeps the old results until the next
        // page-1 result clears it.
        if (s.length() == 0){
            noticeErv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
        }
    }
}
