/*
 * Builds and drives the home screen: an article banner, a fixed grid of five shortcuts, a one-line
 * notice, channel tabs over a two-column course list, and a drop-down menu. initViews finds the
 * views and builds adapters, then calls initBanner, initHomeEntrance and initListener in that
 * order. loadDatas creates and starts the presenter, which calls back into the show* methods, and
 * sends two HTTP requests of its own: the channel list, which rebuilds the tabs and asks the
 * presenter for the first channel's courses, and the notice list, which fills the notice line.
 * Most actions check User login first and open the login route when the user is not logged in.
 */
package com.example.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ScreenUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module.home.activity.CommentActivity;
import com.example.module.home.activity.MessageActivity;
import com.example.module.home.activity.PlayHistoryActivity;
import com.example.module.home.adapter.HomeCourseListAdapter;
import com.example.module.home.adapter.HomeEntranceAdapter;
import com.example.module.home.adapter.HomeWebBannerAdapter;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.NoticeInfo;
import com.example.module.home.presenter.HomeFragmentContract;
import com.example.module.home.presenter.HomeFragmentPresenter;
import com.example.module_video.bean.CourseChannelBean;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：首页
 */

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, HomeEntranceAdapter.HomeEntranceListener {
    /**
     * Set true in onActivityCreated and false in onDestroyView.
     */
    private boolean mActive;

    private RelativeLayout searchRL, moreRL;
    private ImageView moreIv;
    private SwipeRefreshLayout homeSRl;
    private TextView firstNoticeTv;
    private XBanner homeBanner;
    private NoScrollGridView homeNSGv;
    private EasyRecyclerView homeCourseErv;

    private LinearLayout smartLl;//智慧学习
    private LinearLayout discussLl;//评论区

    /**
     * Banner items. showRollList refills this same instance rather than replacing it, because the
     * banner click listener indexes it by position.
     */
    private List<LinkBean> linkBeanList;
    private List<HomeEntrance> homeEntranceList;
    /**
     * Stays null until a notice response has exactly one item, and the notice click does nothing
     * while it is null.
     */
    private NoticeInfo noticeInfo;

    private HomeEntranceAdapter homeEntranceAdapter;
    private HomeCourseListAdapter homeCourseListAdapter;
    private HomeWebBannerAdapter bannerAdapter;
    /**
     * Created in loadDatas or injected through setPresenter. It must exist before initTabLayout or
     * a tab selection asks for courses.
     */
    private HomeFragmentContract.Presenter homeFragmentPresenter;
    private TextView showMoreCourseTv;
    private XTabLayout tabLayout;
    /**
     * Replaced by each channel response. The tabs are built from it in the same order, so a tab
     * position is also an index into this list.
     */
    List<CourseChannelBean> courseChannelBeanList;
    /**
     * titleList and imgList are allocated in initHomeEntrance, and initTabLayout relies on that
     * having run.
     */
    private List<String> titleList;
    private int[] imgList;
    private PopupWindow mPopupWindow;

    /**
     * Passed as the request code when the scan screen is opened from the popup, so its result
     * comes back to the holding activity under 100.
     */
    private final int REQUEST_SCAN_CODE = 100;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, but unregistering only happens in
        // onDestroyView. EventBus throws on a second register of the same subscriber, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActive = true;
    }

    /**
     * 方法说明：初始化View
     */
    @Override
    public void initViews() {
        // getView() must already return the inflated layout, so this has to run after
        // onCreateView.
        searchRL = getView().findViewById(R.id.searchRL);
        moreRL = getView().findViewById(R.id.moreRL);
        moreIv = getView().findViewById(R.id.moreIv);
        // The popup is created once and reused. moreRL shows and dismisses this same instance.
        mPopupWindow = new PopWinFunction(getActivity());
        homeSRl = getView().findViewById(R.id.homeSRl);
        firstNoticeTv = getView().findViewById(R.id.firstNoticeTv);
        // Banner height is half the screen width, giving a 2:1 area: a 1080px-wide screen gets a
        // 540px-tall banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getActivity()) / 2);
        homeBanner = getView().findViewById(R.id.homeBanner);
        homeBanner.setLayoutParams(layoutParams);
        homeNSGv = getView().findViewById(R.id.homeNSGv);
        smartLl = getView().findViewById(R.id.smartLl);
        discussLl = getView().findViewById(R.id.discussLl);
        tabLayout = getView().findViewById(R.id.homeTitleTl);
        homeCourseErv = getView().findViewById(R.id.homeCourseErv);
        // Two columns, so courses appear in pairs per row.
        VerticalScrollGridLayoutManager layoutManager = new VerticalScrollGridLayoutManager(getContext(), 2);
        homeCourseErv.setLayoutManager(layoutManager);
        homeCourseListAdapter = new HomeCourseListAdapter(getActivity());
        homeCourseErv.setAdapter(homeCourseListAdapter);
        showMoreCourseTv = getView().findViewById(R.id.showMoreCourseTv);
        // initHomeEntrance allocates the lists that later network callbacks fill. initListener
        // comes last because it wires every view found above.
        initBanner();
        initHomeEntrance();
        initListener();
    }

    /**
     * 方法说明：初始化轮播广告
     */
    public void initBanner() {
        // Binds one banner page. model is the LinkBean from the list passed to setBannerData, and
        // the page views come from item_banner_adapter.
        homeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                final LinkBean linkBean = (LinkBean) model;
                ImageView imageView = view.findViewById(R.id.bannerIv);
                TextView bannerContentTv = view.findViewById(R.id.bannerContentTv);
                final TextView bannerDayTv = view.findViewById(R.id.bannerDayTv);
                TextView bannerYearMonthTv = view.findViewById(R.id.bannerYearMonthTv);
                Glide.with(getActivity()).load(linkBean.getArticleImg()).placeholder(R.mipmap.info_default_pic).error(R.mipmap.info_default_pic).into(imageView);
                bannerContentTv.setText(linkBean.getArticleTitle());
                // The article date string is parsed once and split into a year-month label and a
                // two-digit day label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
                try {
                    Date date = TimeUtil.getDateWithDateString(linkBean.getArticleCreateDate());
                    bannerYearMonthTv.setText(sdf.format(date));
                    bannerDayTv.setText(sdfDay.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the channel tabs from a fresh response. Each refresh runs it again, so titles and
     * tabs are cleared before anything is added.
     */
    public void initTabLayout(List<CourseChannelBean> tabTitles) {
        titleList.clear();
        for (int i = 0; i < tabTitles.size(); i++) {
            titleList.add(tabTitles.get(i).getChannelName());
        }
        // Icons follow tab position, not channel identity. The first four channels get these four
        // selectors in this order.
        imgList[0] = R.drawable.tab_recomment_selector;
        imgList[1] = R.drawable.tab_policy_selector;
        imgList[2] = R.drawable.tab_business_selector;
        imgList[3] = R.drawable.tab_science_selector;
        // Old tabs are removed so that a refresh replaces the tabs instead of appending a second
        // set.
        tabLayout.removeAllTabs();
        for (String title : titleList) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Icons are set only for positions that have both a tab and an imgList slot; channels
        // beyond the fourth get no icon.
        for (int i = 0; i < Math.min(imgList.length, titleList.size()); i++) {
            tabLayout.getTabAt(i).setIcon(imgList[i]);
        }
        // With no channels, no tab is selected and no course request is made, so the course list
        // keeps its previous contents.
        if (titleList.isEmpty()) return;
        tabLayout.getTabAt(0).select();
        // Only the first channel's courses are requested here; later switches go through
        // onTabSelected.
        homeFragmentPresenter.getOtherCourseListRequest(tabTitles.get(0).getChannelId() + "");
    }

    /**
     * 方法说明：初始化广告入口
     */
    public void initHomeEntrance() {
        // Allocated here and only refilled later, so callbacks that arrive after this can clear
        // and add to them.
        linkBeanList = new ArrayList<>();
        homeEntranceList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Four slots, one for each selector drawable assigned in initTabLayout.
        imgList = new int[4];
        // Fixed text shown until getNoticeList receives exactly one notice and overwrites it.
        firstNoticeTv.setText("关于开展全省安全干部网络教育的通知巴拉巴拉");
        // The order of these five entries defines positions 0 to 4 in onHomeEntranceItemClick.
        // Reordering them means changing that switch to match.
        homeEntranceList.add(new HomeEntrance("排行", R.mipmap.home_enter_rank));
        homeEntranceList.add(new HomeEntrance("资讯", R.mipmap.home_enter_info));
        homeEntranceList.add(new HomeEntrance("电子书", R.mipmap.home_enter_ebook));
        homeEntranceList.add(new HomeEntrance("通知", R.mipmap.home_enter_notice));
        homeEntranceList.add(new HomeEntrance("导学", R.mipmap.daoxue));
        homeEntranceAdapter = new HomeEntranceAdapter(getActivity(), homeEntranceList);
        // Grid taps are delivered to onHomeEntranceItemClick in this fragment.
        homeEntranceAdapter.setOnHomeEntranceItemClickListner(this);
        homeNSGv.setAdapter(homeEntranceAdapter);
    }

    /**
     * 方法说明：初始化监听
     */
    public void initListener() {
        homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // position indexes linkBeanList, the same list given to setBannerData, so a tapped
                // page maps to its own article.
                LinkBean link = linkBeanList.get(position);
                // Articles with empty content are not clickable. The content itself is passed as
                // the URL for WebActivity.
                if (TextUtils.isEmpty(link.getArticleContent())) return;
                Intent intentInfo = new Intent(getContext(), WebActivity.class);
                intentInfo.putExtra("URL", link.getArticleContent());
                intentInfo.putExtra("Title", "详情");
                intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intentInfo);
            }
        });

        searchRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search needs a logged-in user and then both storage permissions.
                if (User.getInstance().isLogin()) {
                    XXPermissions.with(getActivity())
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted. A partial grant opens nothing.
                                    if (all) {
                                        ARouter.getInstance()
                                                .build("/article/SearchHisActivity")
                                                .navigation();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, final boolean never) {
                                    // The same toast is shown whether or not the user chose never
                                    // to be asked again.
                                    ToastUtils.showLongToast("你已拒绝文件管理权限，无法使用个性搜索功能，如需开启，请前往手机设置界面打开文件管理权限");
                                }
                            });
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        moreRL.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // A second tap on the same button closes the open popup instead of showing it
                // again.
                if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
                else {
                    // The popup is shifted 105dp left and 18px up under moreRL and aligned by
                    // Gravity.RIGHT. That gravity overload needs API 19, hence the KITKAT
                    // annotation.
                    mPopupWindow.showAsDropDown(moreRL, -DensityUtil.dip2px(getActivity(), 105), -18, Gravity.RIGHT);
                }
            }
        });

        firstNoticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notice not loaded yet
                if (noticeInfo == null) return;
                // The notice content is opened as a URL in WebActivity, the same way banner
                // articles are.
                Intent intentInfo = new Intent(getActivity(), WebActivity.class);
                intentInfo.putExtra("URL", noticeInfo.getNoticeContent());
                intentInfo.putExtra("Title", "详情");
                intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentInfo);
            }
        });

        smartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smart-learning route opens only for logged-in users.
                if (User.getInstance().isLogin()) {
                    ARouter.getInstance()
                            .build("/trainclass/PxActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        discussLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin()) {
                    // Opens CommentActivity from the holding activity, but only after login.
                    Intent intent = new Intent(getHoldingActivity(), CommentActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        showMoreCourseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin()) {
                    // Instead of opening a screen, this posts an EventChangeFragmnet carrying 1 to
                    // EventBus subscribers.
                    EventBus.getDefault().post(new EventChangeFragmnet(1));
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        // Pull-to-refresh runs the whole load again. The spinner is stopped by the course-list
        // callbacks, including their Fail and Error variants.
        homeSRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDatas();
            }
        });

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Shows the list's own loading state while the selected channel loads. The
                // showOtherCourseList callbacks clear it.
                homeCourseErv.setRefreshing(true);
                Log.e("xxxxxxxxxxxx", courseChannelBeanList.get(tab.getPosition()).getChannelId() + "");
                // The tab position maps straight to courseChannelBeanList, because initTabLayout
                // added the tabs in that list's order.
                homeFragmentPresenter.getOtherCourseListRequest(courseChannelBeanList.get(tab.getPosition()).getChannelId() + "");
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay stops in onStop and restarts in onResume, so the banner only scrolls while the
        // fragment is on screen.
        homeBanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeBanner.startAutoPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo userInfo) {

    }


    @Override
    public void loadDatas() {
        // Every call, including each refresh, builds a new presenter and starts it before the two
        // direct requests are sent.
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.start();
        getHomeChannelList();

        getNoticeList();
    }

    /**
     * 点击事件
     */
    @Override
    public void onHomeEntranceItemClick(int position) {
        // Login is checked once for all entries, so none of the switch cases runs for a logged-out
        // user.
        if (!User.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/main/LoginActivity")
                    .navigation();
        } else {
            switch (position) {
                // Cases follow the order in which initHomeEntrance added the entries.
                case 0:
                    // 排行榜
                    ARouter.getInstance()
                            .build("/module_me/RankingActivity")
                            .navigation();
                    break;
                case 1:
                    // 资讯中心
                    ARouter.getInstance()
                            .build("/article/ChannelArticleActivity")
                            .withString("Title", "资讯中心")
                            .withString("CategoryId", "0")
                            .navigation();
                    break;
                case 2:
                    // 电子书
                    ARouter.getInstance()
                            .build("/ebook/BookListActivity")
                            .navigation();
                    break;
                case 3:
                    // 通知
                    ARouter.getInstance()
                            .build("/article/NoticeListActivity")
                            .navigation();
                    break;
                case 4:
                    if (User.getInstance().isLogin()) {
                        ARouter.getInstance()
                                .build("/video/NewIntelligenceLearnActivity")
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                    break;
                // Only reached if the adapter reports a position outside the five entries, and
                // then it just shows a toast.
                default:
                    ToastUtils.showShortToast("建设中");
                    break;
            }
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * 方法说明：显示banner
     */
    @Override
    public void showRollList(List<LinkBean> linkBeans) {
        // Clearing and adding keeps the instance the click listener reads, so clicks stay in step
        // with what the banner shows.
        linkBeanList.clear();
        linkBeanList.addAll(linkBeans);
        bannerAdapter = new HomeWebBannerAdapter(getContext(), linkBeanList);
        // Only more than one item auto-scrolls, so zero or one item stays still.
        homeBanner.setAutoPlayAble(linkBeanList.size() > 1);
        homeBanner.setIsClipChildrenMode(true);
        homeBanner.setBannerData(R.layout.item_banner_adapter, linkBeanList);
    }

    /**
     * 方法说明：显示banner warning
     */
    @Override
    public void showRollListFail(int Type, String message) {

    }

    /**
     * 方法说明：显示广告errror
     */
    @Override
    public void showRollListError(String message) {

    }

    /**
     * 方法说明：显示推荐课程列表
     */
    @Override
    public void showRecommendCourseList(List<CourseInfoBean> courseInfoBeanList) {
        // Stops pull-to-refresh if it is running, stops the list spinner, then replaces the whole
        // course list with the new data.
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
        homeCourseListAdapter.clear();
        homeCourseListAdapter.addAll(courseInfoBeanList);
        homeCourseErv.setAdapterWithProgress(homeCourseListAdapter);
        // An empty result shows the list's empty view instead of a blank grid.
        if (homeCourseListAdapter.getAllData().size() == 0) {
            homeCourseErv.showEmpty();
        }
    }

    /**
     * 方法说明：显示推荐课程列表 warning
     */
    @Override
    public void showRecommendCourseListFail(int Type, String message) {
        // Failure only clears the loading indicators, so the previously shown courses stay on
        // screen.
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    /**
     * 方法说明：显示推荐课程列表 error
     */
    @Override
    public void showRecommendCourseListError(String message) {
        // The error path mirrors the failure path and leaves the list data untouched.
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    /**
     * 方法说明：显示其它课程列表
     */
    @Override
    public void showOtherCourseList(List<CourseInfoBean> courseInfoBeanList) {
        // Same replace-and-empty handling as showRecommendCourseList, applied to the selected
        // channel's courses.
        Log.e("courseInfoBeanList", courseInfoBeanList.size() + " ");
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
        homeCourseListAdapter.clear();
        homeCourseListAdapter.addAll(courseInfoBeanList);
        homeCourseErv.setAdapterWithProgress(homeCourseListAdapter);
        if (homeCourseListAdapter.getAllData().size() == 0) {
            homeCourseErv.showEmpty();
        }
    }

    /**
     * 方法说明：显示其它课程列表 warning
     */
    @Override
    public void showOtherCourseListFail(int Type, String message) {
        // Clears both indicators and keeps the old list.
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    /**
     * 方法说明：显示其它课程列表 error
     */
    @Override
    public void showOtherCourseListError(String message) {
        // Clears both indicators and keeps the old list.
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {
        // Replaces the current presenter. loadDatas overwrites it again with a new
        // HomeFragmentPresenter.
        homeFragmentPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onStart. If the view is recreated, onStart registers the
        // fragment again.
        mActive = false;
        EventBus.getDefault().unregister(this);

    }

    /**
     * Non-static inner class, so its handlers can call the fragment's startActivity, getActivity
     * and getHoldingActivity. Each item closes the popup first and then checks login.
     */
    public class PopWinFunction extends PopupWindow {
        private View mainView;
        private TextView popHistoryTv;
        private TextView popMessageTv;
        private TextView popScanTv;

        public PopWinFunction(final Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root because the view is given to the popup directly through
            // setContentView.
            mainView = inflater.inflate(R.layout.pop_home_function, null);
            popHistoryTv = mainView.findViewById(R.id.popHistoryTv);
            popMessageTv = mainView.findViewById(R.id.popMessageTv);
            popScanTv = mainView.findViewById(R.id.popScanTv);

            popHistoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (!User.getInstance().isLogin()) {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    } else {
                        // Uses the Context passed to the constructor, which initViews supplies
                        // from getActivity().
                        Intent intent = new Intent(context, PlayHistoryActivity.class);
                        startActivity(intent);
                    }
                }
            });

            popMessageTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (!User.getInstance().isLogin()) {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    } else {
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    }
                }
            });

            popScanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (User.getInstance().isLogin()) {
                        // Navigates with the holding activity and REQUEST_SCAN_CODE, so the scan
                        // result goes back to that activity.
                        ARouter.getInstance()
                                .build("/scan/ScsnnerQrActivity")
                                .navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
                    } else {
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                }
            });
            setContentView(mainView);
            setAnimationStyle(R.style.AnimTools);
            // A transparent background means only the inflated layout's own drawing is visible.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * POSTs ParentId 0 with the user's sign as the ASPXAUTH header, parses Data.List into
     * CourseChannelBean objects and rebuilds the tabs from them.
     */
    public void getHomeChannelList() {
        String url = "https://www.training-portal.example/api/mobile/GetHomeChannelInfoList?";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("ParentId", "0");

        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the sign into a String. A null sign becomes the
        // text null.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("getHomeChannelList", info.getRetDetail());
                // getJSONObject and getJSONArray throw when a key is missing. onSuccess declares
                // Exception, so the exception leaves this callback before initTabLayout runs.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");
                JSONObject Data = jsonObject.getJSONObject("Data");
                JSONArray List = Data.getJSONArray("List");
                // This assignment has to come before initTabLayout, because onTabSelected reads
                // this field by tab position.
                courseChannelBeanList = JsonUitl.stringToList(List.toString(), CourseChannelBean.class);

                initTabLayout(courseChannelBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });

    }


    /**
     * Asks for one row of page one and shows that notice's title in the notice line.
     */
    public void getNoticeList() {
        String url = "https://www.training-portal.example/api/mobile/GetNoticeInfoList?";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", "1");
        stringMap.put("Rows", "1");

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type = jsonObject.optString("Type");
                // Only a response whose Type is 1 is used. Any other Type leaves the notice line
                // unchanged.
                if ("1".equals(Type)) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    JSONArray List = Data.getJSONArray("List");
                    List<NoticeInfo> noticeInfoList = JsonUitl.stringToList(List.toString(), NoticeInfo.class);
                    // Exactly one item is required. An empty or null list leaves noticeInfo and
                    // the text as they were, so clicks stay ignored until a notice arrives.
                    if (noticeInfoList != null && noticeInfoList.size() == 1) {
                        noticeInfo = noticeInfoList.get(0);
                        firstNoticeTv.setText(noticeInfo.getNoticeTitle());
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });

    }
}
