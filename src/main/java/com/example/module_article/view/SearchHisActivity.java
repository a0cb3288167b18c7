/*
 * Search screen with two tag areas: past keywords kept in a local DAO, and hot keywords fetched
 * through a presenter. Typing a keyword and pressing the keyboard's search action, or tapping a
 * tag, runs searchRequest. searchRequest posts the keyword straight to the article-list API with
 * OkHttpUtil. On success, the keyword is stored as history, the screen switches from the
 * pre-search layout to the results layout, the results replace the previous ones, and the history
 * tags are rebuilt from the DAO. onCreate calls initView, initData, initListener and then the
 * hot-keyword request, in that order.
 */
package com.example.module_article.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.db.BaseDaoFactory;
import com.example.module.common.db.IBaseDao;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.InfoItemAdapter;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.bean.HotSearchHistory;
import com.example.module_article.bean.SearchData;
import com.example.module_article.bean.SearchDataDao;
import com.example.module_article.data.HotSearchHistoryContract;
import com.example.module_article.data.HotSearchHistoryPresenter;
import com.example.module_article.widget.FlowLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/article/SearchHisActivity")
public class SearchHisActivity extends BaseActivity implements HotSearchHistoryContract.View {


    ImageView ivDeleteHistory;
    /**
     * Local store of past search keywords. It is obtained in initData and read or written when
     * history tags are loaded, when history is cleared, and after each successful search.
     */
    IBaseDao<SearchData> searchDatas;
    //当前搜索的内容结果布局
    RelativeLayout searchResultRat;
    //搜索前的布局
    ScrollView searchViewLat;
    //搜索内容结果的列表
    RecyclerView searchHisRv;
    //搜索框控件
    EditText searchContentEt;
    //搜索内容清空
    ImageView clearHisIv;
    //搜索不到内容的图片
    ImageView noDataIv;
    //取消搜索
    RelativeLayout cancelRat;

    /**
     * These "more" rows, texts and arrows belong to the history and hot-keyword flow layouts. Each
     * row click toggles its layout.
     */
    TextView tvSearchHistoryMore;
    ImageView ivSearchHistoryMore;
    TextView tvSearchPopularMore;
    ImageView ivSearchPopularMore;
    LinearLayout llSearchHistoryMore;
    LinearLayout llSearchPopularMore;

    FlowLayout mHisFlowLayout;
    FlowLayout mHotFlowLayout;

    /**
     * Assigned in getHotSearchHistory, not through setPresenter.
     */
    HotSearchHistoryContract.Persenter presenter;
    InfoItemAdapter infoItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhis);
        // Views must be looked up before initData and initListener, because both use these fields
        // right away.
        initView();
        initData();
        initListener();
        getHotSearchHistory();
    }

    private void getHotSearchHistory() {
        presenter = new HotSearchHistoryPresenter(this);
        // The reply arrives at onGetHotSearchHistorySuccess or one of the empty failure callbacks.
        presenter.getHotSearchHistory();
    }

    private void initView() {
        cancelRat = findViewById(R.id.cancelRat);
        clearHisIv = findViewById(R.id.clearHisIv);
        searchResultRat = findViewById(R.id.searchResultRat);
        searchViewLat = findViewById(R.id.searchViewLat);
        searchHisRv = findViewById(R.id.searchHisRv);
        noDataIv = findViewById(R.id.noDataIv);
        llSearchHistoryMore = findViewById(R.id.ll_search_history_more);
        tvSearchHistoryMore = findViewById(R.id.tv_search_history_more);
        ivSearchHistoryMore = findViewById(R.id.iv_search_history_more);
        llSearchPopularMore = findViewById(R.id.ll_search_popular_more);
        tvSearchPopularMore = findViewById(R.id.tv_search_popular_more);
        ivSearchPopularMore = findViewById(R.id.iv_search_popular_more);
        searchContentEt = findViewById(R.id.searchContentEt);
        mHisFlowLayout = findViewById(R.id.mHisFlowLayout);
        mHotFlowLayout = findViewById(R.id.mHotFlowLayout);
        ivDeleteHistory = findViewById(R.id.iv_delete_history);


    }


    private void initListener() {
        cancelRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(SearchHisActivity.this);
                finish();
            }
        });

        llSearchHistoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read after toggling. When isState is true, the label becomes "收起" and
                // the arrow is rotated 180 degrees. Otherwise the label is "更多" and the arrow
                // returns to 0.
                mHisFlowLayout.toggle();
                tvSearchHistoryMore.setText(mHisFlowLayout.isState() ? "收起" : "更多");
                ivSearchHistoryMore.setRotation(mHisFlowLayout.isState() ? 180 : 0);
            }
        });
        llSearchPopularMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHotFlowLayout.toggle();
                tvSearchPopularMore.setText(mHotFlowLayout.isState() ? "收起" : "更多");
                ivSearchPopularMore.setRotation(mHotFlowLayout.isState() ? 180 : 0);
            }
        });

        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                //当文本框中的内容长度大于0的时候加载“删除”按钮
                if (charSequence.length() > 0) {
                    clearHisIv.setVisibility(View.VISIBLE);
                }
                //否则不加载“删除”按钮
                else {
                    clearHisIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //通过点击删除文本框中的内容
        clearHisIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box also leaves the results view and shows the pre-search layout
                // again.
                searchContentEt.getText().clear();
                searchResultRat.setVisibility(View.GONE);
                searchViewLat.setVisibility(View.VISIBLE);
            }
        });


        //清除历史搜索
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history tags are removed from the layout directly instead of being reloaded
                // from the DAO.
                SearchData searchData = new SearchData();
                searchDatas.delete(searchData);
                mHisFlowLayout.removeAllViews();
            }
        });


        /**
         *
         * 软键盘搜索
         */

        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //如果是搜索操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //发送搜索的网络请求
                    searchRequest();
                    //隐藏软键盘的弹出
                    hideSoftKeyboard(SearchHisActivity.this);
                    // Returning true consumes the search action. Any other editor action returns
                    // false, so the default handling runs.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The DAO must exist before initHisFlowLayout, because loadingHisFlowData queries it
        // immediately.
        searchDatas = BaseDaoFactory.getInstance().getDataHelper(SearchDataDao.class, SearchData.class);
        initSearchHisRv();
        initHotFlowLayout();
        initHisFlowLayout();
    }

    private void initSearchHisRv() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        searchHisRv.setItemAnimator(new DefaultItemAnimator());
        searchHisRv.setLayoutManager(mLinearLayoutManager);
        infoItemAdapter = new InfoItemAdapter(getApplicationContext());
        searchHisRv.setAdapter(infoItemAdapter);
    }

    private void initHotFlowLayout() {
        mHotFlowLayout.setAlignByCenter(1);
        // Ties the history "more" row to this layout; the same row's click handler toggles it.
        mHotFlowLayout.setTargetView(llSearchPopularMore);
    }

    //初始化历史搜索流式布局
    private void initHisFlowLayout() {
        mHisFlowLayout.setAlignByCenter(1);
        //设置TargetView
        mHisFlowLayout.setTargetView(llSearchHistoryMore);
        //加载历史搜索数据
        loadingHisFlowData();
    }

    //加载历史搜索数据
    private void loadingHisFlowData() {
        SearchData searchData = new SearchData();
        // Each returned record becomes one tag, in list order. The layout is emptied first, so
        // calling this again after a search does not stack duplicate tags.
        List<SearchData> searchDataList = searchDatas.query(searchData);
        //先移除所有View
        mHisFlowLayout.removeAllViews();
        //根据加载的数据依次添加view
        for (SearchData data : searchDataList) {
            mHisFlowLayout.addView(createFlowItem(data));
        }
    }

    //创建流式标签Item
    private View createFlowItem(SearchData data) {

        View view = LayoutInflater.from(this).inflate(R.layout.flow_layout, null);
        TextView tv = view.findViewById(R.id.tv_label_name);
        tv.setText(data.content);
        // Captured as a final copy so the click listener can fill the search box with it.
        final String text = tv.getText().toString();
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContentEt.setText(text);
                // Puts the cursor at the length of the trimmed text. For "abc " (length 4),
                // trimming gives 3, so the cursor goes to 3.
                searchContentEt.setSelection(searchContentEt.getText().toString().trim().length());
                searchRequest();
            }
        });
        return view;
    }

    /**
     * 请求搜索网络请求
     */
    public void searchRequest() {
        String content = searchContentEt.getText().toString();
        // isEmpty only rejects an empty box, so a keyword made only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("搜索内容不能为空");
            return;
        }
        // A new search always starts at page 1.
        getInformationList(content, 1);
    }

    //隐藏键盘
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
    }


    // 咨询列表
    public void getInformationList(final String content, int page) {
        String url = "https://www.article-portal.example/api/mobile/GetArticleInfoList?";
        Map<String, String> map = new HashMap<>();
        // The auth sign from User is sent as a header; appending "" turns it into a String.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Keyword", content);
        // Sends a fixed pageCount of "100" along with the keyword and the page number, all as
        // strings.
        stringMap.put("pageCount", "100");
        stringMap.put("page", page + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Log.e("getInformationList", info.getRetDetail());
                // The history record is written, and the layout switched, before Data.List is
                // read. So the keyword is saved even if the list part of the reply cannot be read.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                //插入历史记录前先删除当前插入的记录
                SearchData searchDataRemove = new SearchData(content);
                // Deleting a record with the same content before inserting keeps a repeated
                // keyword from being stored twice.
                searchDatas.delete(searchDataRemove);
                SearchData searchDataInsert = new SearchData(content);
                searchDatas.insert(searchDataInsert);
                searchResultRat.setVisibility(View.VISIBLE);
                searchViewLat.setVisibility(View.GONE);
                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                List<ArticleInfo> articleInfoList = JsonUitl.stringToList(jsonArray.toString(), ArticleInfo.class);
                // A non-empty result shows the list. An empty one shows noDataIv in its place.
                if (articleInfoList.size() > 0){
                    noDataIv.setVisibility(View.GONE);
                    searchHisRv.setVisibility(View.VISIBLE);
                }else {
                    searchHisRv.setVisibility(View.GONE);
                    noDataIv.setVisibility(View.VISIBLE);
                }
                // Clearing before adding makes each search replace the previous results.
                infoItemAdapter.clearItems();
                infoItemAdapter.AddHeaderItem(articleInfoList);
                // Rebuilds the history tags so that the keyword just searched appears among them.
                loadingHisFlowData();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failure is only logged. The layouts and previous results stay as they were.
                Log.e("getInformationList", info.getRetDetail());
            }
        });

    }

    @Override
    public void setPresenter(HotSearchHistoryContract.Persenter presenter) {

    }

    @Override
    public void onGetHotSearchHistorySuccess(List<HotSearchHistory> histories) {
        // Each hot keyword becomes one tag built from flow_layout. A tap fills the search box and
        // searches, just like a history tag.
        mHotFlowLayout.setAdapter(histories, R.layout.flow_layout, new FlowLayout.ItemView<HotSearchHistory>() {
            @Override
            public void getCover(final HotSearchHistory item, FlowLayout.ViewHolder holder, View inflate, int position) {
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchContentEt.setText(item.getContent());
                        searchContentEt.setSelection(searchContentEt.getText().toString().trim().length());
                        searchRequest();
                    }
                });
                holder.setText(R.id.tv_label_name, item.getContent());
            }
        });
    }

    @Override
    public void onGetHotSearchHistoryFailure() {

    }

    @Override
    public void onGetHotSearchHistoryError() {

    }

    @Override
    public void reLogin() {
        // Answers the presenter's re-login signal by showing the shared logout dialog.
        DialogShowUtils.showLoginOutDialog(this);
    }
}
