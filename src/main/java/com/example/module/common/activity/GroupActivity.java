/*
 * Lets the user browse a tree of groups one level at a time and pick one. The chosen GroupInfo is
 * sent over EventBus and the activity closes. Two parallel stacks hold the path: parenrList keeps
 * the IDs of the levels entered, starting from the root "0", and titleList keeps the matching
 * titles. ParentId always mirrors the top of the ID stack. Clicking a group with children pushes
 * both stacks and asks the presenter for that level, back pops them and reloads the parent, and
 * the presenter's success or error callback stops the refresh spinner.
 */
package com.example.module.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.adapter.GroupAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.GroupInfo;
import com.example.module.common.contact.GroupListCourse;
import com.example.module.common.presenter.GroupListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门界面
 */
public class GroupActivity extends BaseActivity implements GroupListCourse.View, View.OnClickListener {

    private TextView tv_title;
    private SwipeRefreshLayout group_refreshLayout;
    private RecyclerView groupRv;
    private ImageView img_back;
    private Context mContext;
    private GroupAdapter adapter;
    private List<GroupInfo> groupList;
    /**
     * Created in loadData rather than received through setPresenter; the click and refresh
     * handlers call it, so it must exist before either can fire.
     */
    private GroupListCourse.Presenter presenter;

    //保存当前部门父类ID
    private String ParentId="0";

    //储存父类ID
    private List<String> parenrList;

    //储存各层标题
    private List<String> titleList;

    //储存选择对象
    private GroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group);
        mContext = this;
        // initView must run first because loadData and initPullRefresh use the refresh layout and
        // adapter it creates.
        initView();
        loadData();
        initPullRefresh();
    }

    private void initView() {
        groupList = new ArrayList<>();
        parenrList=new ArrayList<>();
        // The root ID "0" is the bottom of the stack and is never popped, since going back at "0"
        // finishes the activity instead.
        parenrList.add("0");
        ParentId=parenrList.get(parenrList.size()-1);

        //传来的 标题
        String str_title= getIntent().getStringExtra("STR_TITLE");
        // A missing or empty title extra falls back to the default root title, which also becomes
        // the bottom entry of titleList.
        if(str_title==null||"".equals(str_title)){
            str_title="选择党组织";
        }
        titleList=new ArrayList<>();
        titleList.add(str_title);
        tv_title= (TextView) findViewById(R.id.tv_title);
        img_back= (ImageView) findViewById(R.id.img_back);
        group_refreshLayout = (SwipeRefreshLayout) findViewById(R.id.group_refreshLayout);
        group_refreshLayout.setColorSchemeColors(Color.RED);

        groupRv = (RecyclerView) findViewById(R.id.groupRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        groupRv.setLayoutManager(linearLayoutManager);
        adapter = new GroupAdapter(mContext, groupList);
        groupRv.setAdapter(adapter);

        img_back.setOnClickListener(this);
        tv_title.setText(str_title);
        adapter.setOnItemClick(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                groupInfo=groupList.get(position);
                // Three cases: a group without children is a final pick, the synthetic
                // current-level entry picks the level being viewed, and any other group is drilled
                // into.
                if(groupInfo.getChildCount()==0){
                    //查看最底层
                    tv_title.setText(groupInfo.getUserGroupName());
                    EventBus.getDefault().post(groupInfo);
                    finish();
                }else if("当前部门".equals(groupInfo.getUserGroupName())){
                    //在父组织下，查看当前部门
                    groupInfo.setUserGroupName(tv_title.getText().toString());
                    // The entry carries the current level's ID and now its title, so receivers get
                    // the enclosing group's name rather than the placeholder name.
                    EventBus.getDefault().post(groupInfo);
                    finish();
                }
                else{
                    tv_title.setText(groupInfo.getUserGroupName());
                    // Pushing the ID and the title together keeps the two stacks the same length,
                    // which the back handling relies on when it pops both.
                    ParentId = ""+groupInfo.getUserGroupId();
                    parenrList.add(ParentId);
                    titleList.add(groupInfo.getUserGroupName());
                    presenter.getGroupList(ParentId);
                }

            }
        });
    }

    /**
     * 下拉刷新布局
     */
    public void initPullRefresh() {

        group_refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 500 ms after the pull and fetches whatever level ParentId names
                // at that moment; the spinner is stopped by the success or error callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getGroupList(ParentId);
                    }
                }, 500);
            }
        });
    }


    private void loadData() {
        group_refreshLayout.setRefreshing(true);
        presenter=new GroupListPresenter(this);
        presenter.getGroupList(ParentId);
    }

    @Override
    public void getGroupListSuccess(List<GroupInfo> list) {
        group_refreshLayout.setRefreshing(false);
        // A null or empty answer only hides the spinner and leaves the previously shown items in
        // the list.
        if(list==null||list.size()<=0){
            return;
        }
        groupList.clear();
        groupList.addAll(list);
        // Below the root the list gets a leading entry whose ID is the current ParentId, parsed
        // back to an integer because it was built from a group ID.
        if(!"0".equals(ParentId)){
            //当点击底层组织时，增加一个部门
            groupList.add(0,new GroupInfo(Integer.valueOf(ParentId),"当前部门",-1));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getGroupListError() {
        group_refreshLayout.setRefreshing(false);
    }

    /**
     * Left empty because loadData assigns the presenter directly.
     */
    @Override
    public void setPresenter(GroupListCourse.Presenter presenter) {

    }


    @Override
    public void onClick(View v) {
        /*
        * 单击事件
        * */
        if (v.getId() == R.id.img_back) {
            if("0".equals(ParentId)){
                finish();
            }else{
                // Pop both stacks and show the new top; with IDs ["0", "12", "34"], back leaves
                // ["0", "12"] and reloads the children of group 12.
                parenrList.remove(parenrList.size()-1);
                ParentId=parenrList.get(parenrList.size()-1);
                titleList.remove(titleList.size()-1);
                tv_title.setText(titleList.get(titleList.size()-1));

                group_refreshLayout.setRefreshing(true);
                presenter.getGroupList(ParentId);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         /*
            activity 回退键监听
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if("0".equals(ParentId)){
                finish();
            }else{
                parenrList.remove(parenrList.size()-1);
                ParentId=parenrList.get(parenrList.size()-1);
                titleList.remove(titleList.size()-1);
                tv_title.setText(titleList.get(titleList.size()-1));

                group_refreshLayout.setRefreshing(true);
                presenter.getGroupList(ParentId);
            }

            // Returning true consumes the back key, so the default handling never closes the
            // activity; it finishes only at the root.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
