/*
 * Shows training classes split into one tab per class category, with a slide-down panel for
 * filtering by enrolment state. onCreate clears the saved filter, and initViews starts the
 * category request. Its reply builds titles, tabs and one PxFragment per category, then
 * setFragmentAdapter links the pager and tabs. Category and filter changes reach the pages only as
 * EventBus Pxevent posts, and panel open or close is broadcast as Screenevent. Refreshes on start
 * and on pull-down go, after a 500 ms delay, to the PxRefreshListener registered through
 * setPxRefresh, with the current tab index and the spinner to stop.
 */
package com.example.trainclass.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.trainclass.Constants;
import com.example.trainclass.R;
import com.example.trainclass.SharedPreferencesUtil;
import com.example.trainclass.adapter.ScreenAdapter;
import com.example.trainclass.bean.FilterEntity;
import com.example.trainclass.bean.TrainClass;
import com.example.trainclass.event.Pxevent;
import com.example.trainclass.event.Screenevent;
import com.example.trainclass.fragment.PxFragment;
import com.example.trainclass.widght.NonSwipeableViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 培训班：activity
 *
 */
@Route(path = "/trainclass/PxActivity")
public class PxActivity extends BaseActivity {

    /** 搜索 */
    ImageView searchRat;
    /** 下拉刷新 */
    SwipeRefreshLayout refreshLayout;
    /** 阴影 */
    View viewMaskBg;
    /** 条件筛选 */
    ListView lv_screen;
    /** 筛选条件 */
    TextView screenTV;
    /** 筛选条件 */
    LinearLayout llContentListView;
    /** 返回 */
    RelativeLayout backRat;
    /** 选项卡 */
    XTabLayout tabLat;
    /** 培训类型外层 */
    NonSwipeableViewPager viewPager;
    /** 无数据提示图片 */
    private ImageView noDataIv;

    /**
     * One fragment per category, index-aligned with titles and trainClasslist.
     */
    List<Fragment> fragments = new ArrayList<>();
    /** 条件筛选适配器 */
    ScreenAdapter screenAdapter;


    /**
     * Null until the category request succeeds. The page-selection and filter handlers index it by
     * tab position.
     */
    List<TrainClass> trainClasslist;
    /** 培训班分类名称 */
    private List<String> titles = new ArrayList<>();
    /**
     * Measured when the panel first lays out. It is zero before show has run, so an early hide
     * animates from 0 to 0.
     */
    private int panelHeight;
    /**
     * Toggle state for show; hide always resets it to false.
     */
    boolean isShow = false;
    PxRefreshListener pxRefreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_px);
        // Preferences must be initialized before getInstance is used below and in
        // setScreenAdapter.
        SharedPreferencesUtil.init(this, "trainclass", Context.MODE_PRIVATE);
        // Clearing the saved filter makes every new screen start on the default entry.
        SharedPreferencesUtil.getInstance().putObject("PxSelectFilter", null);
        initViews();
        initListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a registered listener, the spinner keeps turning until something else stops it,
        // such as the category reply.
        refreshLayout.setRefreshing(true);
        // The call runs 500 ms later on the main thread's Handler and reads the tab that is
        // selected at that moment.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (pxRefreshListener!=null){
                    pxRefreshListener.onPxRefresh(tabLat.getSelectedTabPosition(),refreshLayout);
                }
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The panel choice is forgotten when the screen stops, so setScreenAdapter falls back to
        // the first entry next time.
        SharedPreferencesUtil.getInstance().putObject("PxSelectFilter", null);
    }

    public void initListener(){

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        screenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        searchRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PxActivity.this, PXBSearchActivity.class);
                startActivity(intent);
            }
        });

        viewMaskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed mask closes the panel.
                hide();
            }
        });

        initPullRefresh();


    }
    /**
     * 筛选旋转图标
     */
    public void rotateArrowUpAnimation(){
        // Swaps the right-hand drawable rather than animating it. setCompoundDrawables uses the
        // drawable's bounds, so they are set to its minimum size first or the icon would have no
        // size.
        Drawable drawable = getResources().getDrawable(R.mipmap.pull_up);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        screenTV.setCompoundDrawables(null,null,drawable,null);
    }
    public void rotateArrowDownAnimation(){
        // Same as the up icon, but with the down arrow for a closed panel.
        Drawable drawable = getResources().getDrawable(R.mipmap.pull_down);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        screenTV.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * describe 下拉刷新
     */
    public void initPullRefresh(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // As in onStart, the refresh is forwarded 500 ms later for whichever tab is
                // selected then. The listener receives the layout so it can end the spinner.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if (pxRefreshListener!=null){
                            pxRefreshListener.onPxRefresh(tabLat.getSelectedTabPosition(),refreshLayout);
                        }
                    }
                }, 500);
            }
        });
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setPxRefresh(PxRefreshListener pxRefreshListener){
        this.pxRefreshListener = pxRefreshListener;
    }

    //初始化
    public void initViews(){

        searchRat = (ImageView) findViewById(R.id.searchRat);
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.pxSrLat);
        refreshLayout.setColorSchemeColors(Color.RED);
        // The spinner starts on so loading is visible while the category request runs.
        refreshLayout.setRefreshing(true);
        viewMaskBg = findViewById(R.id.view_mask_bg);
        viewMaskBg.setVisibility(View.GONE);
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        screenTV = (TextView) findViewById(R.id.screenTV);
        llContentListView = (LinearLayout) findViewById(R.id.ll_content_list_view);
        // The filter panel and mask stay hidden until show is called.
        llContentListView.setVisibility(View.GONE);

        backRat = (RelativeLayout) findViewById(R.id.backRat);
        tabLat = (XTabLayout) findViewById(R.id.flg_tabs);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.pxVp);
        noDataIv = (ImageView) findViewById(R.id.px_noDataIv);

        // The request goes out before initListener runs; its callback uses views already found
        // above.
        getTrainClassList();

    }

    /**
     * 培训班分类页面适配器
     */
    public void setFragmentAdapter() {

        // Pages and titles come straight from the two lists, so both must hold the same count.
        FragmentPagerAdapter mFragmentAdapteradapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(mFragmentAdapteradapter);
        // Give the TabLayout the ViewPager
        tabLat.setupWithViewPager(viewPager);
        tabLat.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Page switches post the category id with an empty filter value, so they do not
                // carry the option picked in the panel.
                EventBus.getDefault().post(new Pxevent(trainClasslist.get(position).getTypeId(),""));
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posts the first category once, so the first page gets an event even though no page
        // change happens.
        EventBus.getDefault().post(new Pxevent(trainClasslist.get(0).getTypeId(),""));
    }

    /**
     * 获取培训班分类类型
     */
    public void getTrainClassList(){
          String url= Constants.TRAIN_TYPE_LIST;
          Map<String,String> heads=new HashMap<>();
        // The sign is turned into text with "", so null becomes "null".
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params=new HashMap<>();

        // Sends an empty TypeId along with the TypeName label.
        params.put("TypeId","");
        params.put("TypeName","全部班级");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // The spinner is stopped now and again 500 ms later; the delayed call also
                        // ends a refresh started in between.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        }, 500);

                        refreshLayout.setRefreshing(false);
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // A 401 reply returns after stopping the spinner, building no tabs and
                        // leaving noDataIv as it was.
                        if ("401".equals(type)){
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONArray jsonArray = data.getJSONArray("TrainClassList");
                        trainClasslist = JsonUitl.stringToList
                                (jsonArray.toString(), TrainClass.class);
                        // Example: a reply with three categories adds three titles, three tabs and
                        // three PxFragments at indices 0 to 2, then wires the pager. A null or
                        // empty list shows only the no-data image.
                        if (trainClasslist != null && !trainClasslist.isEmpty()) {
                            for (TrainClass trainClass : trainClasslist) {
                                titles.add(trainClass.getTypeName());
                            }
                            // Create a tab for each title.
                            for (int i = 0; i < titles.size(); i++) {
                                tabLat.addTab(tabLat.newTab().setText(titles.get(i)));
                            }
                            for (int i = 0; i < titles.size(); i++) {
                                fragments.add(new PxFragment());
                            }
                            setFragmentAdapter();
                            noDataIv.setVisibility(View.GONE);
                        } else {
                            noDataIv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Failure also stops the spinner, but only after 500 ms.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        }, 500);
                        noDataIv.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    /**
     * 设置适配器
     */
    public void setScreenAdapter() {

        List<FilterEntity> filterEntityList=new ArrayList<>();
        // Four fixed options; the third value goes with each filter event. For example, row 2
        // sends "UnAudit" and row 0 sends "".
        filterEntityList.add(new FilterEntity(R.mipmap.normal,"默认",""));
        filterEntityList.add(new FilterEntity(R.mipmap.green_face,"已报名","Join"));
        filterEntityList.add(new FilterEntity(R.mipmap.shenhezhong,"审核中","UnAudit"));
        filterEntityList.add(new FilterEntity(R.mipmap.red_face,"未报名","UnJoin"));

        // A new adapter is built each time the panel opens, so the selection survives only through
        // the saved preference.
        screenAdapter = new ScreenAdapter(this,filterEntityList);
        lv_screen.setAdapter(screenAdapter);

        // Restores the option saved in preferences, or marks the first entry when none is saved.
        if ( SharedPreferencesUtil.getInstance().getObject("PxSelectFilter", FilterEntity.class) != null){
            screenAdapter.setSelectedEntity( SharedPreferencesUtil.getInstance().
                    getObject("PxSelectFilter", FilterEntity.class));
        }else {
            screenAdapter.setSelectedEntity(screenAdapter.getItem(0));
        }

        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the selection changes, so reopening the panel shows this choice.
                SharedPreferencesUtil.getInstance().
                        putObject("PxSelectFilter", screenAdapter.getItem(position));
                screenAdapter.setSelectedEntity(screenAdapter.getItem(position));
                hide();
                // The spinner shows for 500 ms only as visual feedback; it does not wait for any
                // reply.
                refreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 500);
                // With no categories loaded there is no tab to pair with the filter, so no event
                // is posted.
                if (trainClasslist== null||trainClasslist.size()==0){
                    return;
                }
                // Example: with the second tab selected and "Join" picked, this posts the second
                // category's id with "Join".
                EventBus.getDefault().post(new Pxevent(trainClasslist.get
                        (tabLat.getSelectedTabPosition()).getTypeId(),screenAdapter.getItem(position).getValue()));
            }
        });
    }

    /**
     * 显示筛选列表
     */
    public void show(){
        // A second tap while the panel is open closes it instead.
        if (!isShow){
            llContentListView.setVisibility(View.VISIBLE);
            viewMaskBg.setVisibility(View.VISIBLE);
            // Height is zero until the panel is laid out, so the slide waits for the first layout
            // pass.
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                public void onGlobalLayout() {
                    // Removed at once, so the slide runs only for this layout pass.
                    llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Example: a 300 px panel slides from translationY -300 to 0 in 200 ms,
                    // dropping in from above.
                    panelHeight = llContentListView.getHeight();//获取高度
                    //"translationY"平移动画
                    ObjectAnimator.ofFloat(llContentListView,
                            "translationY", -panelHeight, 0 ).setDuration(200).start();
                }
            });
            rotateArrowUpAnimation();
            setScreenAdapter();
            isShow = true;
            // Listeners learn through this event that the panel opened.
            EventBus.getDefault().post(new Screenevent("PxActivity",isShow));
        }else {
            hide();
        }
    }

    /**
     * 关闭筛选列表
     */
    public void hide(){
        // The flag is cleared first so show toggles correctly. The panel itself stays visible and
        // is only slid up by its own height.
        isShow = false;
        viewMaskBg.setVisibility(View.GONE);
        EventBus.getDefault().post(new Screenevent("PxActivity",isShow));
        rotateArrowDownAnimation();
        //"translationY"平移动画
        ObjectAnimator.ofFloat(llContentListView,
                "translationY", 0,-panelHeight  ).setDuration(200).start();
    }

    /**
     * Receives the selected tab index and the refresh layout, so the implementer can reload that
     * tab and stop the spinner.
     */
    public interface PxRefreshListener{
        void onPxRefresh(int position, SwipeRefreshLayout refreshLayout);
    }

}
