/*
 * Shows a channel article page with a left sliding menu that holds a channel tree. onCreate
 * registers the activity, sets the layout and status bar, and wires the views. loadData then reads
 * the CategoryId and Title extras, posts an ArticleChannelEvent for the channel and asks the
 * presenter for the channel list. A successful result comes back through getArticleChannelSuc,
 * which builds a tree up to three levels deep under channelId and binds it to the menu's recycler.
 * Tapping a node posts a new channel event and updates the title, and swipe-refresh fetches the
 * list again.
 */
package com.example.module_article.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.swipe.SwipeRefreshLayout;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ActivityManager;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleChannelBean;
import com.example.module_article.bean.ArticleChannelEvent;
import com.example.module_article.data.ChannelArticleContract;
import com.example.module_article.data.ChannelArticlePresenter;
import com.example.module_article.view.SearchHisActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 频道文章列表页，侧边栏为频道树形菜单
 */
@Route(path = "/article/ChannelArticleActivity")
public class ChannelArticleActivity extends BaseActivity implements TreeViewCallBack, ChannelArticleContract.View {
    /**
     * Defaults to "0" and is overwritten from the intent extra when that extra is present.
     */
    private String channelId = "0";
    /**
     * Comes from the "Title" extra and may be null; it is applied to the title only when it is
     * non-empty.
     */
    private String titleString = "";
    private RelativeLayout articleBackRl;
    private ImageView articleSearchIV;
    private ImageView openMenuIv;
    private TextView articleTitleTv;
    private SwipeRefreshLayout articleChannelSp;

    private RecyclerView article_leftErv;
    private SlidingMenu article_slide_menu;

    /**
     * Created in loadData; setPresenter can replace it later.
     */
    private ChannelArticleContract.Presenter channelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_channel_article);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(com.example.module.common.R.color.theme_title)
                .init();
        // initViews must run before loadData, because loadData sets the title and the presenter
        // callbacks use articleChannelSp and article_leftErv.
        initViews();
        loadData();
    }

    private void initViews() {
        articleBackRl = (RelativeLayout) findViewById(R.id.articleBackRl);
        articleSearchIV = (ImageView) findViewById(R.id.articleSearchIV);
        openMenuIv = (ImageView) findViewById(R.id.openMenuIv);
        articleTitleTv = findViewById(R.id.articleTitleTv);
        article_slide_menu = (SlidingMenu) findViewById(R.id.article_slide_menu);
        article_slide_menu.setMode(SlidingMenu.LEFT);
        article_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        article_slide_menu.setShadowDrawable(R.drawable.shadow);
        article_slide_menu.setMenu(R.layout.layout_article_fragment_left_menu);

        // The tree views are looked up after setMenu has inflated the menu layout.
        articleChannelSp = (SwipeRefreshLayout) findViewById(R.id.articleChannelSp);
        article_leftErv = (RecyclerView) findViewById(R.id.article_leftErv);
        initOnListener();
    }

    public void initOnListener() {
        articleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        articleSearchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(ChannelArticleActivity.this, SearchHisActivity.class);
                startActivity(intent_search);
            }
        });
        openMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                article_slide_menu.toggle();
            }
        });
        // A refresh only fetches again; each presenter callback stops the spinner.
        articleChannelSp.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                channelPresenter.getArticleChannel();
            }
        });

    }

    private void loadData() {
        if (getIntent() != null) {
            String categoryId = getIntent().getStringExtra("CategoryId");
            // A missing extra keeps the default "0".
            channelId = categoryId != null ? categoryId : channelId;
            titleString = getIntent().getStringExtra("Title");
            //通知文章列表频道号变更
            EventBus.getDefault().post(new ArticleChannelEvent(channelId));
            if (!TextUtils.isEmpty(titleString)) {
                articleTitleTv.setText(titleString);
            }
        }
        channelPresenter = new ChannelArticlePresenter(this);
        channelPresenter.getArticleChannel();
    }

    /**
     * Builds the tree by scanning the whole list once per level. Top nodes are beans whose
     * parentId equals channelId, and their children and grandchildren follow; deeper levels are
     * dropped. With channelId "0" and beans A(id 1, parent 0), B(2, 1), C(3, 2), D(4, 3), the tree
     * is root→A→B→C and D is left out.
     */
    private void parseData(List<ArticleChannelBean> dataList) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < dataList.size(); i++) {
            ArticleChannelBean firstChannelBean = dataList.get(i);
            TreeNode firstNode = null;
            // channelId is parsed on every outer pass, so a non-numeric id throws
            // NumberFormatException here.
            if (Integer.valueOf(channelId) == firstChannelBean.getParentId()) {
                firstNode = new TreeNode(firstChannelBean.getName());
                firstNode.setChannelId(firstChannelBean.getId());
                firstNode.setLevel(0);
                for (int j = 0; j < dataList.size(); j++) {
                    int channel_id = firstChannelBean.getId();
                    ArticleChannelBean secondChannelBean = dataList.get(j);
                    TreeNode secondeNode = null;
                    if (secondChannelBean.getParentId() == channel_id) {
                        secondeNode = new TreeNode(secondChannelBean.getName());
                        secondeNode.setChannelId(secondChannelBean.getId());
                        secondeNode.setLevel(1);
                        for (int k = 0; k < dataList.size(); k++) {
                            int channel_id1 = secondChannelBean.getId();
                            ArticleChannelBean thirdChannelBean = dataList.get(k);
                            TreeNode thirdNode = null;
                            if (thirdChannelBean.getParentId() == channel_id1) {
                                thirdNode = new TreeNode(new String(thirdChannelBean.getName()));
                                thirdNode.setLevel(2);
                                thirdNode.setChannelId(thirdChannelBean.getId());
                                secondeNode.addChild(thirdNode);
                            }
                        }
                        firstNode.addChild(secondeNode);
                    }
                }
                root.addChild(firstNode);
            }
        }

        MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
        // The TreeView and the adapter share the same root and factory. The activity is passed in
        // as the callback, so taps reach onChannelClick.
        TreeView treeView = new TreeView(root, this, myNodeViewFactory);

        // Keeps a multi-touch gesture from being split across several tree rows at the same time.
        article_leftErv.setMotionEventSplittingEnabled(false);
        article_leftErv.setLayoutManager(new LinearLayoutManager(this));
        TreeViewAdapter adapter = new TreeViewAdapter(this, root, myNodeViewFactory, this);
        adapter.setTreeView(treeView);
        article_leftErv.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode channelModel) {
        //左边栏点击频道
        if (null != channelModel) {
            EventBus.getDefault().post(new ArticleChannelEvent("" + channelModel.getChannelId()));
            //判断“全部”这个字段，改成资讯
            if ("全部".equals(channelModel.getValue().toString())) {
                articleTitleTv.setText("资讯");
            } else {
                articleTitleTv.setText(channelModel.getValue().toString());
            }
            if (!channelModel.hasChild()) {
                article_slide_menu.toggle();
            }
        }
    }

    @Override
    public void getArticleChannelSuc(List<ArticleChannelBean> dataList) {
        // Each success stops the spinner and builds a new root and adapter, which replace the
        // previous tree.
        if (articleChannelSp.isRefreshing()) {
            articleChannelSp.setRefreshing(false);
        }
        parseData(dataList);
    }

    @Override
    public void getArticleChannelFail(String errorCode, String errorMsg) {
        // Failure and error only stop the spinner and leave the existing tree in place.
        if (articleChannelSp.isRefreshing()) {
            articleChannelSp.setRefreshing(false);
        }
    }

    @Override
    public void getArticleChannelError(String message) {
        if (articleChannelSp.isRefreshing()) {
            articleChannelSp.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(ChannelArticleContract.Presenter presenter) {
        channelPresenter = presenter;
    }
}
