/*
 * Shows a training class's daily sign-in records as a paged, pull-to-refresh list, and lets the
 * student sign in by scanning a code. The class id arrives as the PXB_ID intent extra and goes
 * with every presenter request. loadSignInfoSuccess reads the shared page counter to decide
 * whether to replace the list or append to it. Signing runs in three steps: the scanner icon
 * starts a one-shot AMap location, the location listener stores the coordinates and address and
 * opens the scan screen for a result, and onActivityResult sends the sign request with those
 * stored values.
 */
package com.example.trainclass.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.adapter.NewSignInfoAdapter;
import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.contract.PxbDetailContract;
import com.example.trainclass.presenter.PxbDetailPresenter;

import java.util.List;

public class SignDetailActivity extends BaseActivity implements
        PxbDetailContract.View, RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private NewSignInfoAdapter adapter;
    private RelativeLayout backRat;

    private ImageView scannerIV;

    private ImageView noDataIv;

    private Context mContext;

    private EasyRecyclerView noticeErv;

    private PxbDetailPresenter presenter;

    /**
     * Stays -1 when the intent carries no PXB_ID extra, and is passed unchanged to every presenter
     * request.
     */
    private int PXB_ID = -1;

    /**
     * 1-based page number shared by refresh, load-more and the success callback; page 1 means the
     * list is replaced rather than appended.
     */
    private int page = 1;

    private int ROWS = 10;

    AlertDialog alertDialog;

    private MyAMapLocationListener mAMapLocationListener;

    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    private String address;

    /**
     * Has to match the request code used when the location listener opens the scan screen, which
     * passes the literal 100.
     */
    private final int REQUEST_SCAN_CODE = 100;

    /**
     * Set by the last successful location fix; they stay 0 until one arrives.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDatas runs first because initLocation passes mContext to the privacy calls, and
        // initViews builds the adapter before loadData requests the first page that fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetail);
        initDatas();
        initLocation();
        initViews();
        initListener();
        loadData();
    }

    private void initDatas() {
        mContext = this;
        PXB_ID = getIntent().getIntExtra("PXB_ID", -1);
        presenter = new PxbDetailPresenter(this);

    }

    private void initViews() {
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        scannerIV = (ImageView) findViewById(R.id.scannerIV);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        // Pull-down gesture runs onRefresh, and the load-more footer registered below runs
        // onLoadMore.
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new NewSignInfoAdapter(mContext);
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common,
                adapter, this);
    }

    private void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scannerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLocationClient is null when its construction failed in initLocation, and then
                // the tap does nothing; otherwise the location result, not this click, opens the
                // scanner.
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }
        });
    }

    private void loadData() {
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }


    private void initLocation() {
        // The privacy consent calls come before the client is built; if construction throws, the
        // method returns early and leaves the listener and options unset.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位监听
        mAMapLocationListener = new MyAMapLocationListener();
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //单次定位时取最近精度最高的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void loadDetailsInfoSuccess(PxbInfo px) {

    }

    @Override
    public void loadDetailsInfoHomeWorkSuccess(List<HomeWork> homeWorkList) {

    }

    @Override
    public void loadDetailsCourseSuccess(List<PxCourse> pxCourseListy) {

    }

    @Override
    public void onSignSuccess(String bean) {
        ToastUtils.showLongToast("签到成功");
    }

    @Override
    public void loadSignInfoSuccess(List<SignData> signInfoBeanes) {
        // A null list always shows the empty image and hides the list, whatever the page. For page
        // 1 the adapter is cleared first, and an empty list also shows the empty image. Later
        // pages are appended: after onLoadMore moves page from 1 to 2, the ten rows already shown
        // plus a second batch of ten make twenty.
        if (signInfoBeanes == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
            return;
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            adapter.clear();
            if (signInfoBeanes.size() == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                noticeErv.setVisibility(View.GONE);
            }
            adapter.addAll(signInfoBeanes);
        } else {
            adapter.addAll(signInfoBeanes);
        }
    }

    @Override
    public void onStudentUpSuccess(String status) {

    }

    @Override
    public void onStudentDownSuccess() {

    }

    @Override
    public void onError(int errorCode, String msg) {
        // 401 is routed to the shared 401 dialog helper together with the alertDialog field; any
        // other code only shows msg as a short toast.
        if (errorCode == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void setPresenter(PxbDetailContract.Presenter presenter) {

    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 before the request makes loadSignInfoSuccess clear the adapter
        // instead of appending.
        page = 1;
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so the success callback sees a value above 1 and
        // appends.
        page++;
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK is ignored here, before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    return;
                }
                // result_type 1 means a code was read, and the sign request then uses the
                // coordinates and address stored by the location listener, with the fixed sign
                // type "Other". Type 0 shows a failure toast; other values and a null data intent
                // do nothing.
                if (bundle.getInt("result_type") == 1) {
                    String scanResult = bundle.getString("result_string");
                    presenter.onSign(PXB_ID, "Other", longitude, latitude, address);
                } else if (bundle.getInt("result_type") == 0) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Location is stopped before the result is checked, so each tap gives at most one
            // callback. A null location is ignored without a message; a non-zero error code shows
            // a retry toast and does not open the scanner.
            mLocationClient.stopLocation();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源
                    latitude = amapLocation.getLatitude();//获取纬度
                    longitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    address = amapLocation.getAddress();
                    // The scan screen is opened for a result with request code 100, which
                    // onActivityResult checks against REQUEST_SCAN_CODE; the cast relies on
                    // mContext being this activity, as set in initDatas.
                    ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation((Activity) mContext, 100);
                } else {
                    //定位失败
                    ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                }
            }
        }
    }
}
