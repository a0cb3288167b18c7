/*
 * Searches training classes by name and shows the results in a paged, pull-to-refresh list. A
 * search click, a pull-down and a load-more footer each set the page counter and then call
 * getPxList. getPxList posts the keyword, the page and a fixed row count, then fills the adapter
 * from the reply. Page 1 replaces the list and may show the no-data image; later pages append. A
 * failed request rolls the page counter back, so the next load-more asks for the same page again.
 */
package com.example.trainclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SearchEditText;
import com.example.trainclass.Constants;
import com.example.trainclass.R;
import com.example.trainclass.adapter.SearchAdapter;
import com.example.trainclass.bean.PxbInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PXBSearchActivity extends BaseActivity  implements
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SearchEditText searchET;
    private RelativeLayout mySearchBackRl;
    private EasyRecyclerView noticeErv;
    private ImageView noDataIv;

    private SearchAdapter adapter;
    private Context mContext;
   AlertDialog alertDialog;
    /**
     * One-based page index sent with each request; every entry point changes it before getPxList
     * reads it.
     */
    private int page=1;
    /**
     * Last submitted search text. A pull-down before any search therefore sends an empty
     * TrainName.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_px);
        mContext = this;
        initViews();
        initOnListener();
    }

    //批量初始化
    private void initViews() {

        noDataIv = (ImageView) findViewById(R.id.noDataIv);
         mySearchBackRl = (RelativeLayout) findViewById(R.id.mySearchBackRl);

        searchET = (SearchEditText) findViewById(R.id.searchET);
        searchET.setMiddle(false);

        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new SearchAdapter(this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        // The footer layout shows while more pages load and triggers onLoadMore through this
        // activity.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // Until a search returns rows, only the no-data image is visible.
        noDataIv.setVisibility(View.VISIBLE);
        noticeErv.setVisibility(View.GONE);

    }
    //监听事件
    public void initOnListener() {

        mySearchBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchET.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String strSearch) {
                keyWord = strSearch;
                // Empty text only raises a toast and sends no request, leaving the current results
                // in place.
                if (keyWord.equals("")){
                    ToastUtils.showLongToast("请输入搜索内容");
                }else {
                    page=1;
                    // The spinner shows right away. The page is reset first so the reply replaces
                    // the list rather than appending to it.
                    noticeErv.setRefreshing(true);
                    getPxList();
                }
            }
            @Override
            public void onClearSearchClick() {

            }
        });

    }

    //刷新
    @Override
    public void onRefresh() {

        page = 1;
        getPxList();

    }

    //加载更多
    @Override
    public void onLoadMore() {

        // The page advances before the request; onFailure steps it back if the page never loads.
        page++;
        getPxList();

    }

    /**
     * describe 获取数据
     */
    public void getPxList(){

        String url=Constants.GET_TRAIN_CLASS;
        Map<String,String> heads=new HashMap<>();
        // The user sign is concatenated with "", so a null sign is sent as the text "null".
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params=new HashMap<>();
        params.put("JoinStatus","");
        params.put("TrainName",keyWord);
        params.put("Page",page+"");
        // Page size is fixed at 10 rows per request.
        params.put("Rows","10");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {

                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // A 401 Type only opens the dialog; the list and page counter stay as they
                        // were.
                        if ("401".equals(type)) {
                            AlertDialogUtils.show401Dialog(alertDialog, mContext, true);
                        } else {
                            // getJSONObject and getJSONArray throw when Data or List is missing,
                            // which ends onSuccess with an exception before any view changes.
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = data.getJSONArray("List");
                            List<PxbInfo> pxbInfos = JsonUitl.stringToList(jsonArray.toString(), PxbInfo.class);
                            if (pxbInfos == null) {
                                noDataIv.setVisibility(View.VISIBLE);
                                noticeErv.setVisibility(View.GONE);
                            } else {
                                noDataIv.setVisibility(View.GONE);
                                noticeErv.setVisibility(View.VISIBLE);
                                // Example: a new search returning 0 items clears the adapter and
                                // shows the no-data image, and addAll then adds nothing. On page
                                // 2, an empty list is appended to the existing rows, which stay
                                // visible.
                                if (page == 1) {
                                    adapter.clear();
                                    if (pxbInfos.size() == 0) {
                                        noDataIv.setVisibility(View.VISIBLE);
                                        noticeErv.setVisibility(View.GONE);
                                    }
                                }
                                adapter.addAll(pxbInfos);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Example: load-more moved page from 2 to 3 and failed, so page returns to
                        // 2. Page 1 is never lowered to 0.
                        if (page > 1) {
                            page--;
                        }
                        noticeErv.showError();
                        ToastUtils.showShortToast("网络链接失败");
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the activity goes away avoids a leaked window.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }
}
