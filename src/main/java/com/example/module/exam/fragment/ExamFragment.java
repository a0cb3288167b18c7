/*
 * Shows an exam list with a left sliding menu that holds a tree of exam categories and a drop-down
 * filter panel for pass state. loadDatas creates two presenters: one drives the list widget, and
 * the other fetches categories and reports back through onExamTypeSuccess, onExamTypeError or
 * onExamTypeFailure, each of which stops the menu's refresh spinner. Tapping a tree node stores
 * its id in typeId, and picking a filter row stores its value in examFinishType. Both push the
 * current values into the list widget and reload it. isShow and panelHeight are shared by
 * showFilter and hideFilter to toggle and animate the panel.
 */
package com.example.module.exam.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.activity.SearchActivity;
import com.example.module.exam.adapter.ScreenAdapter;
import com.example.module.exam.bean.ExamTypeBean;
import com.example.module.exam.bean.FilterEntity;
import com.example.module.exam.data.ExamFragmentPresenter;
import com.example.module.exam.data.ExamTypeContract;
import com.example.module.exam.data.ExamTypePresenter;
import com.example.module.exam.widget.ExamListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 考试页面fragment
 */
public class ExamFragment extends BaseFragment implements ExamTypeContract.View, TreeViewCallBack {

    private ScreenAdapter screenAdapter;
    private ListView lv_screen;
    /**
     * Last filter row the user picked; null until the first pick, and used to restore the
     * highlighted row when the panel is rebuilt.
     */
    private FilterEntity examSelectFilterEntity;
    private SlidingMenu examSlidingMenu;

    private TextView examListTitleTv;
    private RelativeLayout examMulu;


    private RecyclerView examLeftrcyView;

    private SwipeRefreshLayout examLeftSrlt;

    private TreeView treeView;

    private ExamTypeContract.Presenter examTypePresenter;

    private ExamFragmentPresenter mPresenter;

    private ExamListView exam_Lv;


    private boolean isShow = false;// 是否打开筛选

    private View maskBg;//弹出背景

    /**
     * Measured height of the filter panel, set on each open; it stays 0 until the panel has been
     * shown once, so a hide before that slides by zero.
     */
    private int panelHeight;

    private LinearLayout ll_content_list_view;//弹出界面


    //树状目录
    private TreeNode treeNode, treeNode1, treeNode2;

    //考试分类列表id
    private String typeId;

    //考试分组方式
    private String examFinishType;


    private RelativeLayout examSearch;

    private ImageView examArrow;

    private LinearLayout examFilter;

    public static ExamFragment newInstance() {
        ExamFragment examFragment = new ExamFragment();
        return examFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam, container, false);
    }


    @Override
    public void initViews() {


        exam_Lv = (ExamListView) getView().findViewById(R.id.exam_Lv);

        examListTitleTv = (TextView) getView().findViewById(R.id.examListTitleTv);
        examSlidingMenu = (SlidingMenu) getView().findViewById(R.id.exam_silding_menu);
        examMulu = (RelativeLayout) getView().findViewById(R.id.exam_mulu);
        examFilter = (LinearLayout) getView().findViewById(R.id.exam_filter);
        examArrow = (ImageView) getView().findViewById(R.id.exam_arrow);
        examSearch = (RelativeLayout) getView().findViewById(R.id.exam_search);


        maskBg = (View) getView().findViewById(R.id.view_mask_bg);
        maskBg.setVisibility(View.GONE);

        ll_content_list_view = (LinearLayout) getView().findViewById(R.id.ll_content_list_view);
        ll_content_list_view.setVisibility(View.GONE);

        lv_screen = (ListView) getView().findViewById(R.id.lv_screen);

        // initSlidingMenu must run first, because initListener attaches a listener to
        // examLeftSrlt, which is only looked up there.
        initSlidingMenu();
        initListener();
    }


    //初始化菜单
    private void initSlidingMenu() {
        examSlidingMenu.setMode(SlidingMenu.LEFT);
        examSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        examSlidingMenu.setShadowDrawable(R.drawable.shadow);
        examSlidingMenu.setMenu(R.layout.layout_exam_left_menu);
        examLeftrcyView = (RecyclerView) getView().findViewById(R.id.exam_leftrcyView);
        examLeftSrlt = (SwipeRefreshLayout) getView().findViewById(R.id.exam_leftSrlt);
        examLeftSrlt.setColorSchemeColors(Color.RED);
    }

    //初始化点击事件
    private void initListener() {
        //刷新
        examLeftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is only created in loadDatas, so a pull before that just leaves
                // the spinner running.
                if (examTypePresenter != null) {
                    examTypePresenter.start();
                }
            }
        });
        //目录
        examMulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examSlidingMenu.toggle();
            }
        });
        //筛选菜单
        examFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow row toggles the panel; isShow is set true only in showFilter, and only
                // after the side-menu check passes.
                if (isShow) {
                    hideFilter();
                } else {
                    showFilter();
                }
            }
        });
        //搜索
        examSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // Tapping the dimmed background behind the panel closes it, like tapping the arrow row
        // again.
        maskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });
    }

    /**
     * Fragment被隐藏时，关闭已打开的侧滑菜单
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // toggle() would open a closed menu, so it is only called when the menu is actually
            // showing.
            if (examSlidingMenu.isMenuShowing()) {
                examSlidingMenu.toggle();
            }
        }
    }

    /**
     * 关闭筛选
     */
    private void hideFilter() {
        isShow = false;
        maskBg.setVisibility(View.GONE);
        ll_content_list_view.setVisibility(View.GONE);
        // Type 1 turns the arrow from 180 degrees back to 0.
        rotateAnimation(examArrow, 1);
        //向上位移 消失
        ObjectAnimator.ofFloat(ll_content_list_view, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    /**
     * 显示筛选
     */
    private void showFilter() {
        // Opening is refused while the side menu is showing; isShow stays false, so the next tap
        // tries again.
        if (examSlidingMenu.isMenuShowing()) {
            return;
        }
        isShow = true;
        maskBg.setVisibility(View.VISIBLE);
        ll_content_list_view.setVisibility(View.VISIBLE);
        rotateAnimation(examArrow, 0);

        // The panel has no height until it is laid out after becoming VISIBLE, so a one-shot
        // layout listener measures it and then slides it down from -panelHeight to 0.
        ll_content_list_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                panelHeight = ll_content_list_view.getHeight();
                ObjectAnimator.ofFloat(ll_content_list_view, "translationY", -panelHeight, 0).setDuration(200).start();
                //由于获取高度完成后只需要显示一次，在不需要监听的时候，一定要移除监听
                ll_content_list_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The adapter is rebuilt on every open, so the list rows and the click listener are
        // recreated each time.
        setFilterAdapter();
    }

    /**
     * 筛选器适配器
     */
    private void setFilterAdapter() {
        List<FilterEntity> filterEntityList = new ArrayList<FilterEntity>();
        // The third argument is the value sent to the list as the exam type; for example, picking
        // the row at index 1 sends "Finish".
        filterEntityList.add(new FilterEntity(R.mipmap.ico_normal, "默认", "All"));
        filterEntityList.add(new FilterEntity(R.mipmap.ico_green_face, "已过", "Finish"));
        filterEntityList.add(new FilterEntity(R.mipmap.ico_red_face, "未过", "UnFinish"));
        filterEntityList.add(new FilterEntity(R.mipmap.ico_gray_face, "未考", "UnJoin"));
        screenAdapter = new ScreenAdapter(getActivity(), filterEntityList);
        // If nothing has been picked yet, the first row (value "All") is shown as selected.
        if (examSelectFilterEntity != null) {
            screenAdapter.setSelectedEntity(examSelectFilterEntity);
        } else {
            screenAdapter.setSelectedEntity(screenAdapter.getItem(0));
        }
        lv_screen.setAdapter(screenAdapter);
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pick is stored so the next rebuild highlights it. The panel closes, and the
                // list reloads with the current typeId, which is null until a tree node is
                // clicked, plus the new filter value.
                screenAdapter.setSelectedEntity(screenAdapter.getItem(i));
                examSelectFilterEntity = (FilterEntity) screenAdapter.getItem(i);
                hideFilter();
                exam_Lv.setRefresh(true);
                examFinishType = ((FilterEntity) screenAdapter.getItem(i)).getValue();
                exam_Lv.setType(typeId);
                exam_Lv.setExamType(examFinishType);
                exam_Lv.loadData();
            }
        });
    }


    /**
     * 旋转动画 点击筛选菜单箭头旋转
     */
    private void rotateAnimation(View view, int types) {
        // Type 0 turns the arrow 0 to 180 degrees and type 1 turns it back, both about the view's
        // centre over 200 ms.
        if (view == null) {
            return;
        }
        RotateAnimation rotateAnimation = null;
        if (types == 0) {//箭头向下
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (1 == types) {//箭头向上
            rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);//控件停留在旋转动画结束的状态
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void loadDatas() {
        // The list presenter is bound to exam_Lv, so initViews must already have run; the type
        // presenter receives this fragment as the view for its callbacks.
        mPresenter = new ExamFragmentPresenter(exam_Lv);
        mPresenter.start();
        examTypePresenter = new ExamTypePresenter(this);
        examTypePresenter.start();
    }

    //设置考试树状目录
    @Override
    public void onExamTypeSuccess(List<ExamTypeBean> lists) {
        // A null list leaves any earlier tree in place, but the spinner is still stopped below.
        if (lists != null) {
            TreeNode root = parseData(lists);

            MyNodeViewFactory mFactory = new MyNodeViewFactory();
            treeView = new TreeView(root, getActivity(), mFactory);

            examLeftrcyView.setMotionEventSplittingEnabled(false);//禁止多指同时点击
            examLeftrcyView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The adapter shares the root and factory with treeView and takes this fragment as its
            // callback, so node clicks arrive in onChannelClick.
            TreeViewAdapter mAdapter = new TreeViewAdapter(getActivity(), root, mFactory, this);

            mAdapter.setTreeView(treeView);

            examLeftrcyView.setAdapter(mAdapter);
        }

        examLeftSrlt.setRefreshing(false);
    }

    /**
     * Builds at most three levels. Roots are beans with parentId 0; their children are beans whose
     * parentId equals the root's typeId, and grandchildren match the child's typeId. For example,
     * ids 1(parent 0), 2(parent 1), 3(parent 2) and 4(parent 3) give root, then 1, then 2, then 3,
     * and bean 4 is left out. Children keep list order. The scan is repeated over the whole list
     * at each level.
     */
    private TreeNode parseData(List<ExamTypeBean> lists) {
        TreeNode root = TreeNode.root();

        for (int i = 0; i < lists.size(); i++) {
            ExamTypeBean bean = lists.get(i);
            if (bean.getParentId() == 0) {
                // The fields treeNode, treeNode1 and treeNode2 are reused as scratch holders;
                // after parsing they only point at the last nodes built.
                treeNode = new TreeNode(new String(bean.getTypeName()));
                treeNode.setChannelId(bean.getTypeId());
                treeNode.setLevel(0);

                int channelId = bean.getTypeId();

                for (int j = 0; j < lists.size(); j++) {
                    ExamTypeBean bean1 = lists.get(j);
                    int channelId1 = bean1.getParentId();

                    if (channelId1 == channelId) {
                        treeNode1 = new TreeNode(new String(new String(bean1.getTypeName())));
                        treeNode1.setChannelId(bean1.getTypeId());
                        treeNode1.setLevel(1);

                        int channelId2 = bean1.getTypeId();

                        for (int k = 0; k < lists.size(); k++) {
                            ExamTypeBean bean2 = lists.get(k);
                            int channelId3 = bean2.getParentId();

                            if (channelId3 == channelId2) {
                                treeNode2 = new TreeNode(new String(new String(bean2.getTypeName())));
                                // Level 2 is the deepest level set here; beans below it never get
                                // a node.
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(bean2.getTypeId());

                                treeNode1.addChild(treeNode2);
                            }

                        }
                        treeNode.addChild(treeNode1);
                    }
                }
                root.addChild(treeNode);
            }
        }
        return root;
    }


    @Override
    public void onExamTypeError() {
        // Nothing is shown to the user here; only the pull-to-refresh spinner is stopped.
        examLeftSrlt.setRefreshing(false);
    }


    @Override
    public void onExamTypeFailure(String code, String message) {
        // A failure shows the server's message as a short toast before the spinner stops.
        ToastUtils.showShortToast(message);
        examLeftSrlt.setRefreshing(false);
    }

    /**
     * Left empty because the presenter is created directly in loadDatas.
     */
    @Override
    public void setPresenter(ExamTypeContract.Presenter presenter) {

    }

    @Override
    public void onChannelClick(TreeNode object) {
        //关闭菜单，重新请求列表

        if (object != null) {
            // The numeric channel id is turned into text for the list; for example, channel 12
            // gives "12".
            typeId = object.getChannelId() + "";


            exam_Lv.setType(typeId);
            exam_Lv.loadData();

            // The list title takes the node's display value, so it tracks the last node tapped.
            examListTitleTv.setText(object.getValue().toString());

            // Any node reloads the list, but only a leaf closes the side menu and sets the refresh
            // flag; a node with children stays open so it can be expanded.
            if (!object.hasChild()) {
                examSlidingMenu.toggle();
                exam_Lv.setRefresh(true);
            }

        }
    }
}
