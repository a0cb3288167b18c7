/*
 * Shows the course center: a left sliding menu holds a channel tree, and the main list shows the
 * courses of the chosen channel page by page. Two presenters fetch data and call back into this
 * fragment, which is the view for both contracts. The channel list becomes a three-level tree
 * whose adapter reports clicks to onChannelClick, which switches channelId and reloads page one.
 * currentPage, ROWS and channelId are shared by every list request, so refresh, resume, channel
 * click and load-more all rebuild or extend the same adapter.
 */
package com.example.module.courses;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.activity.SearchActivity;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.presenter.GetCourseChannalPresenter;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

/**
 * 课程中心
 */

public class StudyFragment extends BaseFragment implements GetCourseChannalContract.View,TreeViewCallBack,GetCourseInfoListContract.View,SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private ImageView iv_search;
    private RelativeLayout rl_mulu;
    private TextView tv_title;
    private View mView;
    private ImageView noDataIv;
    private SlidingMenu study_slidingmenulayout;
    private RecyclerView study_leftrcyView;
    private EasyRecyclerView course_recycler;
    private SwipeRefreshLayout study_leftSrlt;
    private TreeView treeView;
    private TreeViewAdapter adapter;
    /**
     * Temporaries reused by parseData while building each level; after a build they hold the last
     * node made at each depth.
     */
    private TreeNode treeNode, treeNode1, treeNode2;
    private GetCourseChannalPresenter courseChannalPresenter;
    private GetCourseInfoListPresenter courseInfoListPresenter;
    private ChannalCourseAdapter channalAdapter;
    /**
     * Page sent with the latest course request, starting at 1; reset to 1 on resume, refresh and
     * channel change.
     */
    private int currentPage = 1;
    private  int ROWS = 10;
    /**
     * Channel sent with every course request until a tree node is clicked, then replaced by that
     * node's id as text.
     */
    private String channelId="-2";

    public static StudyFragment newInstance() {
       return new StudyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView= inflater.inflate(R.layout.fragment_course,container,false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSlidingMenu();
        // course_recycler is assigned only in initViews, so that must have run before this point;
        // initListeners comes last because it uses views found by initViews and initSlidingMenu.
        initCourseList();
        initListeners();
    }

    private void initCourseList() {
        course_recycler.setRefreshListener(this);// 设置刷新监听
        course_recycler.getSwipeToRefresh().setColorSchemeColors(Color.RED);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        course_recycler.setLayoutManager(linearlayoutManager);
        channalAdapter = new ChannalCourseAdapter(getActivity());
        // The load-more footer is tied to channalAdapter here, but the adapter is set on the list
        // only after the first successful response.
        course_recycler.setOnLoadMoreListener(R.layout.layout_load_more_common,channalAdapter, this);// 设置加载更多监听
    }

    private void initSlidingMenu() {
        study_slidingmenulayout.setMode(SlidingMenu.LEFT);
        study_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
		study_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
		// The menu layout is set before the lookups below, which find the refresh layout, channel
		// list and no-data image through the fragment's root view.
		study_slidingmenulayout.setMenu(R.layout.item_study_leftmenu);
		study_leftSrlt = (SwipeRefreshLayout) getView().findViewById(R.id.study_leftSrlt) ;
        study_leftSrlt.setColorSchemeColors(Color.RED);
		study_leftrcyView = (RecyclerView) getView().findViewById(R.id.study_leftrcyView);
        noDataIv = (ImageView) getView().findViewById(R.id.noDataIv);
    }


    @Override
    public void initViews() {
        rl_mulu = (RelativeLayout) getView().findViewById(R.id.study_mulu);
        tv_title = (TextView) getView().findViewById(R.id.study_title);
        iv_search = (ImageView) getView().findViewById(R.id.study_search);
        study_slidingmenulayout = (SlidingMenu) getView().findViewById(R.id.study_slidingmenulayout);
        course_recycler = (EasyRecyclerView) getView().findViewById(R.id.course_recycler);//课程列表
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void loadDatas() {
       // Channels are requested at once, but courses are not; onResume sends the first course
       // request and dereferences courseInfoListPresenter, which is assigned only here.
       courseChannalPresenter = new GetCourseChannalPresenter(this);
        courseChannalPresenter.getCourseChannal();
        courseInfoListPresenter = new GetCourseInfoListPresenter(this);
    }

    public void initListeners(){
        study_leftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the menu down refetches only the channel tree, and the result rebuilds
                // the tree in parseData.
                courseChannalPresenter.getCourseChannal();
            }
        });
        rl_mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                study_slidingmenulayout.toggle();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent_search);
            }
        });

    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {}


    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from SearchActivity, restarts at page 1 of the current
        // channel, so the list is replaced rather than appended.
        currentPage = 1;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
        // The spinner stops on both success and error; a null list leaves the existing tree
        // untouched.
        if(study_leftSrlt.isRefreshing()){
            study_leftSrlt.setRefreshing(false);
        }

        if(courseInfoBeanList!=null){
            parseData(courseInfoBeanList);
        }

    }

    @Override
    public void getChannalDataError(String message) {
        if(study_leftSrlt.isRefreshing()){
            study_leftSrlt.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);

    }

    /***
     * 解析目录数据
     *
     * @param cVoList
     *            解析数据
     */
    private void parseData(List<CourseChannelBean> cVoList) {
        // Builds at most three levels: roots have parentId 0, children match a root's channelId,
        // and grandchildren match a child's channelId; deeper channels are never added. Each level
        // rescans the whole list. Example: A(id 1, parent 0), B(id 2, parent 1) and C(id 3, parent
        // 2) give A > B > C with levels 0, 1 and 2.
        TreeNode root = TreeNode.root();
        for (int i = 0; i < cVoList.size(); i++) {
            CourseChannelBean cVo = cVoList.get(i);
            if (cVo.getParentId() == 0) {
                treeNode = new TreeNode(new String(cVo.getChannelName()));
                treeNode.setChannelId(cVo.getChannelId());
                treeNode.setLevel(0);
                for (int j = 0; j < cVoList.size(); j++) {
                    int cParentId = cVo.getChannelId();
                    CourseChannelBean cr = cVoList.get(j);
                    if (cr.getParentId() == cParentId) {
                        treeNode1 = new TreeNode(new String(new String(cr
                                .getChannelName())));
                        treeNode1.setChannelId(cr.getChannelId());
                        treeNode1.setLevel(1);
                        for (int k = 0; k < cVoList.size(); k++) {
                            int cParentId1 = cr.getChannelId();
                            CourseChannelBean cr1 = cVoList.get(k);
                            if (cr1.getParentId() == cParentId1) {
                                treeNode2 = new TreeNode(new String(new String(
                                        cr1.getChannelName())));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(cr1.getChannelId());
                                treeNode1.addChild(treeNode2);
                            }
                        }
                        treeNode.addChild(treeNode1);
                    }
                }
                root.addChild(treeNode);
                Log.e("root", treeNode.getValue().toString());
            }
        }
        // 设置树形控件显示策略
        MyNodeViewFactory factory = new MyNodeViewFactory();
        // A new TreeView and adapter are made on every fetch, replacing the previous tree; passing
        // this as the callback routes node clicks to onChannelClick.
        treeView = new TreeView(root, getActivity(), factory);
        study_leftrcyView.setMotionEventSplittingEnabled(false);// 禁止多点触控分发
        study_leftrcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TreeViewAdapter(getActivity(), root, factory, this);
        adapter.setTreeView(treeView);
        study_leftrcyView.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode treeNode){
        if (treeNode!=null){
            // The numeric id is turned into text, and the page resets to 1 so the success handler
            // clears the old channel's courses.
            channelId=treeNode.getChannelId()+"";//请求课程列表所需的频道参数
            currentPage = 1;
            courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
            tv_title.setText(treeNode.getValue().toString());//显示到标题栏
            // A leaf closes the menu and shows the list spinner; a parent node leaves the menu
            // open, though its courses are still requested.
            if(!treeNode.hasChild()){
                study_slidingmenulayout.toggle();// 打开-关闭左侧列表
                course_recycler.getSwipeToRefresh().setRefreshing(true);
            }
        }
    }

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> courseInfoBeanList) {
        if(course_recycler.getSwipeToRefresh().isRefreshing()){
            course_recycler.getSwipeToRefresh().setRefreshing(false);
        }
        // Page 1 replaces the list and later pages append; after two load-more calls with 10 rows
        // per page the adapter holds up to 30 items.
        if (currentPage == 1) {
            channalAdapter.clear();
        }
        channalAdapter.addAll(courseInfoBeanList);
        // The adapter is attached only once, on the first successful load.
        if(course_recycler.getAdapter()==null){
            course_recycler.setAdapter(channalAdapter);
        }
        // An empty adapter gives 0 - 1 = -1, which shows the no-data image; any count of 1 or more
        // keeps the list visible.
        setEmptyNoData(course_recycler, noDataIv, channalAdapter.getItemCount()-1);
    }

    @Override
    public void getCourseInfoDataError(String message) {
        // Undoes the increment from onLoadMore so that the next load-more retries the same page: a
        // failed page 3 sets currentPage back to 2, and the next attempt asks for 3 again. Page 1
        // is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        if(course_recycler.getSwipeToRefresh().isRefreshing()){
            course_recycler.getSwipeToRefresh().setRefreshing(false);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        setEmptyNoData(course_recycler, noDataIv, channalAdapter.getItemCount()-1);
    }

    /**
     * 当传入的数量 < 0时 显示无数据界面
     * @param lvMsgCenter
     * @param noDataIv
     * @param courseListSize
     */
    public void setEmptyNoData(EasyRecyclerView lvMsgCenter, ImageView noDataIv, int courseListSize) {
        // Only a negative count hides the list; zero still counts as data.
        if (courseListSize < 0) {
            lvMsgCenter.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            lvMsgCenter.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRefresh() {
        currentPage = 1;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }

    @Override
    public void onLoadMore() {
        // Increments first, so the request asks for the page after the last one loaded;
        // getCourseInfoDataError rolls it back on failure.
        currentPage++;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }

}
