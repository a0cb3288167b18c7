/*
 * Shows the photo wall as a two-column grid, loads pages through PhotoListPresenter and renders
 * the results through refresh and load. Pull-to-refresh resets the page counter to 1, and reaching
 * the end of the list requests the next page. An upward swipe detected in onTouch registers a
 * load-more listener again. The page field is shared by these paths and by the error handler,
 * which rolls it back after a failed load.
 */
package com.example.module_photowall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.activity.PhotoCreateActivity;
import com.example.module_photowall.adapter.PhotoListAdapter;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoListContract;
import com.example.module_photowall.presenter.PhotoListPresenter;

import java.util.List;

/**
 * 照片 列表 界面
 */
@Route(path = "/photowall/PhotoWallActivity")
public class PhotoWallActivity extends BaseActivity implements PhotoListContract.View,
                                                               SwipeRefreshLayout.OnRefreshListener,
                                                               RecyclerArrayAdapter.OnLoadMoreListener,
                                                               View.OnTouchListener {

    /**
     * Assigned in initData and again by setPresenter; every page request goes through it.
     */
    private PhotoListContract.Presenter mPresenter;
    private PhotoListAdapter photoListAdapter;

    private ImageView photoWall_back;
    private ImageView photoWallCreate_Iv;
    private ImageView noDataIv;

    private EasyRecyclerView photoWall_Rv;

    /**
     * One-based number of the last requested page. For example, at page 3 a failed load drops it
     * to 2, so the next load-more asks for page 3 again.
     */
    int page = 1;

    /**
     * Zero means no position has been recorded yet, so a touch at exactly Y 0 counts as
     * unrecorded.
     */
    float firstY1 = 0;      //按下（或开始滑动）时的 Y 值
    float firstY2 = 0;      //最近一次滑动时的 Y 值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        // Views are bound first because the click listeners and the presenter's callbacks use
        // them. initData comes last since it starts the first request.
        initViews();
        initClickListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {
        photoWall_back = (ImageView) findViewById(R.id.photoWall_back);
        photoWallCreate_Iv = (ImageView) findViewById(R.id.photoWallCreate_Iv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        photoWall_Rv = (EasyRecyclerView) findViewById(R.id.photoWall_Rv);
        /*
         * 1.创建自己需要的GridLayoutManager并设置
         * 2.创建自己需要的photoListAdapter,给photoWall_Rv设置adapter
         * 3.给photoWall_Rv设置其他的属性
         * */
        //创建自己需要的GridLayoutManager，并设置给photoWall_Rv
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        photoWall_Rv.setLayoutManager(gridLayoutManager);

        //创建自己需要的adapter，并设置给photoWall_Rv
        photoListAdapter = new PhotoListAdapter(this);
        photoWall_Rv.setAdapterWithProgress(photoListAdapter);

        //给photoWall_Rv设置刷新颜色
        photoWall_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                                        ContextCompat.getColor(this, android.R.color.holo_blue_light),
                                        ContextCompat.getColor(this, android.R.color.holo_green_light));
        // 设置加载更多
        photoListAdapter.setMore(R.layout.layout_load_more, this);
        // 设置刷新监听
        photoWall_Rv.setRefreshListener(this);
        // 监听touch（滑动）事件
        photoWall_Rv.setOnTouchListener(this);
    }

    public void initData() {
        // Created only after initViews, so result callbacks find the adapter and list in place.
        mPresenter = new PhotoListPresenter(this);
        mPresenter.getPhotoListRequest(page, true);    //初次加载
    }

    public void initClickListener() {
        // 相册 的 返回监听
        photoWall_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 切换 到 相册 创建的 界面去
        photoWallCreate_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(PhotoWallActivity.this, PhotoCreateActivity.class);
                    startActivity(intent);
                }
        });
    }

    /**
     * Resetting page to 1 before the request makes the next onLoadMore ask for page 2.
     */
    @Override
    public void onRefresh() {
        /**
         * 下拉刷新数据
         */
        page = 1;
        // 从第一页开始 去请求 数据
        mPresenter.getPhotoListRequest(page, true);    //刷新
    }

    /**
     * Increments before requesting, so page already names the page in flight. showPhotoListError
     * undoes the step if that request fails.
     */
    @Override
    public void onLoadMore() {
        /**
         * 上拉加载数据
         */
        page++;
        // 请求下一页数据
        mPresenter.getPhotoListRequest(page, false);

    }

    /**
     * 实现 BaseView 的 setPresenter() 方法
     */
    @Override
    public void setPresenter(PhotoListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refresh(List<PhotoListBean> photoListBeanList) {
        photoListAdapter.clear();
        if (photoListBeanList.size() == 0) {
            photoWall_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            photoWall_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            photoListAdapter.addAll(photoListBeanList, true);
        }

    }

    @Override
    public void load(List<PhotoListBean> photoListBeanList) {
        // Unlike refresh, an empty or null page keeps what is shown and only shows a toast; page
        // is not rolled back in that case.
        if (photoListBeanList == null || photoListBeanList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            photoListAdapter.addAll(photoListBeanList, true);
        }
    }

    @Override
    public void showPhotoListError() {
        // Only pages above 1 are rolled back, so a failed first load or refresh leaves page at 1.
        if (page > 1) {
            page--;
        }
        photoWall_Rv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    /**
     * 按下时记录 Y 值，滑动时记录最新的 Y 值，
     * 抬起时如果向上滑动超过 50，就设置加载下一页的监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because the method returns false at the end, the list still handles each touch itself,
        // so scrolling and pull-to-refresh keep working.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下瞬间 记录 当前 Y 值
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果 firstY1 还没有值，就用当前 Y 值作为起点
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                // 把最新的值赋给 firstY2
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 为 0 说明只是按下，没有滑动
                if (firstY2 != 0) {
                    // 向上滑动了 才需要加载数据
                    if (firstY2 - firstY1 < -50) {
                        // Each qualifying swipe replaces the load-more registration made in
                        // initViews with this listener and passes 0 where initViews passed the
                        // footer layout. Its onLoadMore advances page and requests that page
                        // without refresh.
                        photoListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {

                                page += 1;
                                mPresenter.getPhotoListRequest(page,false);
                            }
                        });}
                }
                // Both values are cleared on release, so the next gesture starts with nothing
                // recorded.
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }

        /**
         * 不拦截触摸事件
         */
        return false;
    }

}
