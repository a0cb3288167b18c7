/*
 * Shows a paged list of courses filtered by a channel id and a course type, both first read from
 * the launching intent. The list is fetched again on pull-to-refresh, on load-more, when a type is
 * picked in the dropdown, or when a channel is picked in the left sliding menu. The course list
 * has its own presenter. Only when the STATE extra is 1 are two more presenters called, one for
 * the channel tree and one for the type choices. The fields page, channalId and courseType are
 * shared state: each trigger updates them, then calls getCourseInfoList with the current values,
 * and the list callback uses page to decide whether to replace or append.
 */
package com.example.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.CoursePlayType;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module.courses.R;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.contract.GetCourseTypeContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.presenter.GetCourseChannalPresenter;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;
import com.example.module.courses.presenter.GetCourseTypePresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TreeViewCallBack so the tree adapter built in parseData, which receives this
 * activity, can report channel clicks to onChannelClick. The other two interfaces wire the list's
 * load-more and pull-to-refresh back here.
 */
@Route(path = "/courses/ChannalCourseActivity")
public class ChannalCourseActivity extends BaseActivity implements TreeViewCallBack, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    private Context mContext;
    private SlidingMenu course_slide_menu;
    private RelativeLayout courseBackRl;
    private ImageView courseSearchIV;
    private ImageView openMenuIv;
    private TextView screenTV;
    private ScreenPopWindow popWindow;
    private TextView courseTitleTv;
    private RelativeLayout courseLL;
    private RecyclerView course_leftErv;
    private ImageView noDataIv;
    private EasyRecyclerView noticeErv;

    private GetCourseInfoListPresenter coursePresenter;
    private GetCourseTypePresenter courseTypePresenter;
    private GetCourseChannalPresenter channalPresenter;
    /**
     * The same list object is handed to the ScreenPopWindow and later refilled in place.
     * itemClickListener indexes it by the clicked position.
     */
    private List<CoursePlayType> typeList;
    /**
     * Page numbers start at 1. They are reset to 1 by refresh, type selection and channel clicks,
     * raised by load-more, and lowered again when a later page fails. ROWS is the page size sent
     * with every request.
     */
    private int page=1;
    private int ROWS=10;

    private String channalId="";
    private String courseType ="";//课程分类
    private ChannalCourseAdapter adapter;
    /**
     * Defaults to -1 when the extra is absent. Only the value 1 enables the channel menu and the
     * type dropdown.
     */
    private int STATE=-1;

    private String title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_channalcourse);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(com.example.module.common.R.color.theme_title).init();
        mContext=this;
        // initViews must run first: the presenter callbacks and loadData touch views, typeList and
        // popWindow, which are created there.
        initViews();
        initPresenter();
        loadData();
    }

    private void initViews() {
        courseBackRl=(RelativeLayout)findViewById(R.id.courseBackRl);
        courseSearchIV = (ImageView) findViewById(R.id.courseSearchIV);
        openMenuIv = (ImageView) findViewById(R.id.openMenuIv);
        courseTitleTv = (TextView) findViewById(R.id.courseTitleTv);
        screenTV = (TextView) findViewById(R.id.screenTV);
        courseLL = (RelativeLayout) findViewById(R.id.courseLL);

        course_slide_menu = (SlidingMenu)findViewById(R.id.course_slide_menu);
        course_slide_menu.setMode(SlidingMenu.LEFT);
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);
        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        // Created before popWindow at the end of this method, because the popup is constructed
        // with this list.
        typeList=new ArrayList<>();

        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new ChannalCourseAdapter(this);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common,adapter,this);

        // itemClickListener is an instance field initializer, so it is already assigned when
        // onCreate runs and is not null here.
        popWindow = new ScreenPopWindow(this,typeList, itemClickListener);
        initOnListener();
    }

    public void initOnListener() {
        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        courseSearchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search=new Intent(mContext, SearchActivity.class);
                startActivity(intent_search);
            }
        });

        openMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                course_slide_menu.toggle();
            }
        });
        // Restores the down arrow whenever the popup closes, including the dismiss at the end of
        // itemClickListener. setBounds is needed because setCompoundDrawables draws with the
        // drawable's own bounds.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.pull_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                screenTV.setCompoundDrawables(null,null,drawable,null);
            }
        });
        screenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. A showing popup is dismissed, and its dismiss listener resets
                // the arrow. Otherwise the arrow flips up and the popup opens just below courseLL.
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.pull_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        screenTV.setCompoundDrawables(null,null,drawable,null);
                        popWindow.showAsDropDown(courseLL);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        channalPresenter=new GetCourseChannalPresenter(new GetCourseChannalContract.View() {
            @Override
            public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

            }

            @Override
            public void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
                // A null channel list is ignored, so the left menu stays without a tree.
                if (courseInfoBeanList!=null){
                    parseData(courseInfoBeanList);
                }
            }

            @Override
            public void getChannalDataError(String message) {
                ToastUtils.showShortToast(message);
            }
        });

        coursePresenter=new GetCourseInfoListPresenter(new GetCourseInfoListContract.View() {
            @Override
            public void setPresenter(GetCourseInfoListContract.Presenter presenter) {
            }

            @Override
            public void getCourseInfoDataSuccess(List<CourseInfoBean> list) {
                // A null result shows only the no-data image. On page 1 the adapter is cleared,
                // and an empty first page also shows the image. Later pages append: a third page
                // of 10 items lands after the first 20.
                if (list==null){
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }else {
                    noDataIv.setVisibility(View.GONE);
                    noticeErv.setVisibility(View.VISIBLE);
                    if (page==1){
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
                // Undoes the increment made by onLoadMore, so the next load-more requests the same
                // page again. For example, a failed page 2 sets page back to 1, while a failure on
                // page 1 leaves it at 1.
                if (page > 1) {
                    page--;
                }
                noticeErv.showError();
                ToastUtils.showShortToast(message);
            }
        });

        courseTypePresenter=new GetCourseTypePresenter(new GetCourseTypeContract.View() {
            @Override
            public void setPresenter(GetCourseTypeContract.Presenter presenter) {
            }

            @Override
            public void getDataSuccess(List<CoursePlayType> list) {
                // Puts a pre-selected entry with an empty code at index 0, so choosing it sends
                // courseType "". typeList is not cleared first, and getCoursePlayType is called
                // only from loadData.
                typeList.add(new CoursePlayType("默认","",true));//增加一个默认分类
                typeList.addAll(list);
                popWindow.refreash(typeList);
            }

            @Override
            public void getDataError(String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }

    private void loadData() {
        // Shows the refresh spinner before the first request goes out.
        noticeErv.setRefreshing(true);
        Intent intent = getIntent();
        STATE=intent.getIntExtra("STATE",-1);
        channalId=intent.getStringExtra("CHANNELID");
        Log.e("channalId", "" + channalId);
        title=intent.getStringExtra("TITLE");
        courseType=intent.getStringExtra("COURSETYPE");
        // The intent title replaces the layout's title only when it is non-empty.
        if (title!=null&&!"".equals(title)){
            courseTitleTv.setText(title);
        }
        // A missing CHANNELID or COURSETYPE extra becomes "" so the request gets an empty string
        // instead of null.
        if (channalId==null){
            channalId="";
        }
        if (courseType==null){
            courseType="";
        }
        // The first request always asks for page 1 with empty first and second arguments, for
        // every STATE.
        coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
        // STATE 1 loads the channel tree and the type choices and shows their two controls. Any
        // other value hides them, and TOUCHMODE_NONE stops the menu from opening by swipe.
        if (STATE == 1) {
            channalPresenter.getCourseChannal();
            courseTypePresenter.getCoursePlayType();
            openMenuIv.setVisibility(View.VISIBLE);
            screenTV.setVisibility(View.VISIBLE);
        } else {
            openMenuIv.setVisibility(View.GONE);
            screenTV.setVisibility(View.GONE);
            course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 but keeps the current channel and type.
        page=1;
        coursePresenter.getCourseInfoList("","",page, ROWS,channalId,courseType);
    }
    //加载更多
    @Override
    public void onLoadMore() {
        // Raised before the request. getCourseInfoDataError lowers it again if this page fails.
        page++;
        coursePresenter.getCourseInfoList("","",page, ROWS,channalId,courseType);
    }


    /**
     * Marks only the clicked entry as selected and stores its code as courseType. It then restarts
     * the list at page 1 with the spinner shown, refreshes the popup so it shows the new
     * selection, and closes it. Clicking position 0, the entry added in getDataSuccess, sends
     * courseType "".
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == position) {
                    typeList.get(i).setSelect(true);
                }else {
                    typeList.get(i).setSelect(false);
                }
            }
            courseType=typeList.get(position).getCode();
            page=1;
            coursePresenter.getCourseInfoList("","",page, ROWS,channalId,courseType);
            noticeErv.setRefreshing(true);
            popWindow.refreash(typeList);
            popWindow.dismiss();
        }
    };

    /**
     * Builds a tree of at most three levels whose top node is the channel whose id equals
     * channalId. Level 1 holds the entries whose parentId is that id, and level 2 the entries
     * whose parentId is a level-1 id; deeper descendants are not added. Example: entries 5 (parent
     * 0), 7 (parent 5) and 9 (parent 7) with channalId "5" give 5 → 7 → 9. If no entry matches,
     * the root has no children. Each level scans the whole list.
     */
    private void parseData(List<CourseChannelBean> list) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            CourseChannelBean courseChannelInfo = list.get(i);
            // An empty channalId matches nothing. Throws NumberFormatException when channalId is
            // not numeric. This runs only in STATE 1, after the channel data has loaded.
            if (!"".equals(channalId) && Integer.valueOf(channalId) == courseChannelInfo.getChannelId()){
                TreeNode child = new TreeNode(courseChannelInfo.getChannelName());
                child.setChannelId(courseChannelInfo.getChannelId());
                child.setLevel(0);
                for (int j = 0; j < list.size(); j++) {
                    int channel_id = courseChannelInfo.getChannelId();
                    CourseChannelBean courseChannelInfo2 = list.get(j);
                    if (courseChannelInfo2.getParentId() == channel_id) {
                        TreeNode child1 = new TreeNode(courseChannelInfo2.getChannelName());
                        child1.setChannelId(courseChannelInfo2.getChannelId());
                        child1.setLevel(1);
                        for (int k = 0; k < list.size(); k++) {
                            int channel_id1 = courseChannelInfo2.getChannelId();
                            CourseChannelBean courseChannelInfo3 = list.get(k);
                            if (courseChannelInfo3.getParentId() == channel_id1) {
                                TreeNode child2 = new TreeNode(new String(courseChannelInfo3.getChannelName()));
                                child2.setLevel(2);
                                child2.setChannelId(courseChannelInfo3.getChannelId());
                                child1.addChild(child2);
                            }
                        }
                        child.addChild(child1);
                    }
                }
                root.addChild(child);
            }
        }
        MyNodeViewFactory factory = new MyNodeViewFactory();
        TreeView treeView = new TreeView(root, mContext, factory);
        // Keeps one touch gesture from being split across two tree rows at once.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing this as the callback routes tree node clicks to onChannelClick.
        TreeViewAdapter mAdapter = new TreeViewAdapter(mContext, root, factory, this);
        mAdapter.setTreeView(treeView);
        course_leftErv.setAdapter(mAdapter);
    }

    @Override
    public void onChannelClick(TreeNode treeNode) {
        // A node named "全部" gets the fixed title "课程资源"; any other node shows its own name. The
        // node's id becomes the new channel filter, the type filter is kept, and the list restarts
        // at page 1. The menu closes only after a click on a leaf; clicking a node with children
        // leaves it open.
        if (treeNode != null) {
            if ("全部".equals(treeNode.getValue().toString())){
                courseTitleTv.setText("课程资源");
            }else {
                courseTitleTv.setText(treeNode.getValue().toString());
            }
            page=1;
            channalId=""+treeNode.getChannelId();
            coursePresenter.getCourseInfoList("","",page, ROWS,channalId,courseType);
            if (!treeNode.hasChild()) {
                course_slide_menu.toggle();
            }
        }
    }

}
