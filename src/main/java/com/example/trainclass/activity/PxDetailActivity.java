/*
 * Shows one training class, identified by the PXB_ID intent extra, and lets the student enrol,
 * withdraw, sign in by QR code and open the class's assessment, exam and attendance screens. The
 * presenter fetches details, courses and homework and calls back through the
 * PxbDetailContract.View methods. In those callbacks, loadViews turns the class's status string
 * into the int status that every click handler checks. Signing in runs as a fixed chain: a
 * one-shot AMap location fix is taken and stored in fields, then the scanner is opened for a
 * result, and onActivityResult sends the stored values with the sign request. The exam list is
 * fetched directly over HTTP rather than through the presenter.
 */
package com.example.trainclass.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.adapter.HomeWorkListAdapter;
import com.example.trainclass.adapter.PxbHomeCourseListAdapter;
import com.example.trainclass.adapter.PxbHomeExamListAdapter;
import com.example.trainclass.adapter.SignItemAdapter;
import com.example.trainclass.bean.HomeWork;
import com.example.trainclass.bean.PxCourse;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.contract.PxbDetailContract;
import com.example.trainclass.presenter.PxbDetailPresenter;
import com.example.trainclass.widght.RoundedRectangleView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PxDetailActivity extends BaseActivity implements PxbDetailContract.View {

    ImageView pxDetailIv;
    RelativeLayout backRat, scannerRat;
    Button signBtn;
    TextView pxTimeTv;
    TextView pxPlanTv;
    TextView pxDateTv;
    TextView pxAddressTv;
    TextView descriptionTv;
    ListView signLv;
    TextView pxObjTv;
    private RecyclerView courseRv, taskRv, pxExamRv;

    PxbHomeCourseListAdapter pxbHomeCourseListAdapter;
    PxbHomeExamListAdapter pxbHomeExamListAdapter;
    private TextView pxdetail_TCourseCount;
    private TextView pxdetail_TExamCount;
    private TextView pxdetail_FinshCourseCount;
    private TextView pxdetail_FinshExamCount;
    private TextView pxdetail_CourseCount;
    private TextView pxdetail_ExamCount;
    private RoundedRectangleView pxexamRoundedRectangleView;
    private RoundedRectangleView pxcourseRoundedRectangleView;
    private LinearLayout plLL;
    private LinearLayout ksLL;
    private LinearLayout kkLL;
    private ImageView PassStatus;
    private TextView GraduationTv;


    /**
     * Request code that onActivityResult matches the scanner result against. The location listener
     * passes the literal 100 when it opens the scanner, so the two must stay equal.
     */
    private final int REQUEST_SCAN_CODE = 100;


    HomeWorkListAdapter HomeWorkListAdapter;
    private SignItemAdapter signItemAdapter;
    PxbInfo pxbInfo;

    private PxbDetailPresenter presenter;
    private TextView pxdaetailname;

    private Context mContext;
    /**
     * Holds -1 when the launching intent carries no PXB_ID extra, and is passed unchanged to every
     * request and every opened screen.
     */
    private int PXB_ID = -1;

    LinearLayout signDetailLat;
    /**
     * Sent to getSignListInfo together with isToday on each onResume.
     */
    private int page = 1, ROWS = 1;
    private boolean isToday = true;
    /**
     * Written by loadViews from the server status and by the enrol and withdraw callbacks. The
     * scanner button, joined() and signBtn all branch on it.
     */
    private int status = 0;//0 未报名状态 1 报名成功签到中 2审核中

    //定位和获取地址
    private MyAMapLocationListener mAMapLocationListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Hold the latest successful fix. They stay 0.0, and address stays null, until
     * onLocationChanged succeeds. onActivityResult sends whatever they hold at that moment.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String address;

    /**
     * Handed to AlertDialogUtils.show401Dialog in onError, and dismissed in onDestroy when
     * non-null and showing.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxdetail_new);
        // mContext must be set before initLocation, which passes it to the privacy calls. The
        // presenter is only built in loadDatas, which still runs before onResume first uses it.
        mContext = this;
        initLocation();
        initDatas();
        initViews();
        initListener();
        loadDatas();

    }

    @Override
    protected void onResume() {
        // Runs on first display and again whenever the screen returns to the foreground, such as
        // after leaving the sign detail page. Details, sign list and exam list are therefore
        // requested again each time.
        super.onResume();
        presenter.getPxbDetailInfo(PXB_ID);
        presenter.getSignListInfo(PXB_ID, isToday, page, ROWS);
        getExamList(PXB_ID + "");
    }

    public void initDatas() {
        PXB_ID = getIntent().getIntExtra("PXB_ID", -1);
    }

    public void loadDatas() {
        presenter = new PxbDetailPresenter(this);
    }

    public void initViews() {
        GraduationTv = (TextView) findViewById(R.id.GraduationTv);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        pxDetailIv = (ImageView) findViewById(R.id.pxDetailIv);
        scannerRat = (RelativeLayout) findViewById(R.id.scannerRat);
        pxExamRv = findViewById(R.id.pxExamRv);
        courseRv = (RecyclerView) findViewById(R.id.courseRv);
        courseRv.setNestedScrollingEnabled(false);
        signBtn = (Button) findViewById(R.id.signBtn);
        pxObjTv = (TextView) findViewById(R.id.px_ObjTv);
        taskRv = (RecyclerView) findViewById(R.id.taskRv);

        pxExamRv.setLayoutManager(new LinearLayoutManager(this));
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        taskRv.setLayoutManager(new LinearLayoutManager(this));
        pxbHomeCourseListAdapter = new PxbHomeCourseListAdapter(this);
        courseRv.setAdapter(pxbHomeCourseListAdapter);
        pxbHomeExamListAdapter = new PxbHomeExamListAdapter(this);
        pxExamRv.setAdapter(pxbHomeExamListAdapter);
        HomeWorkListAdapter = new HomeWorkListAdapter(this);
        taskRv.setAdapter(HomeWorkListAdapter);

        pxTimeTv = (TextView) findViewById(R.id.pxTimeTv);
        pxPlanTv = (TextView) findViewById(R.id.px_PlanTv);
        pxDateTv = (TextView) findViewById(R.id.px_DateTv);
        pxAddressTv = (TextView) findViewById(R.id.px_AddressTv);
        pxdaetailname = findViewById(R.id.pxdaetailname);
        PassStatus = findViewById(R.id.PassStatus);
        pxdetail_CourseCount = findViewById(R.id.pxdetail_CourseCount);
        pxdetail_FinshCourseCount = findViewById(R.id.pxdetail_FinshCourseCount);
        pxdetail_TCourseCount = findViewById(R.id.pxdetail_TCourseCount);
        pxcourseRoundedRectangleView = findViewById(R.id.item_pxcourse_RoundedRectangleView);


        pxdetail_ExamCount = findViewById(R.id.pxdetail_ExamCount);
        pxdetail_FinshExamCount = findViewById(R.id.pxdetail_FinshExamCount);
        pxdetail_TExamCount = findViewById(R.id.pxdetail_TExamCount);
        pxexamRoundedRectangleView = findViewById(R.id.item_pxexam_RoundedRectangleView);


        plLL = findViewById(R.id.plLL);
        ksLL = findViewById(R.id.ksLL);
        kkLL = findViewById(R.id.kkLL);
    }

    public void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scannerRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 (enrolled and approved) goes on to start location. The scanner
                // itself is opened later by the location callback, not here.
                if (status == 2) {
                    showToast("当前培训班报名审核中，暂不能签到或签退");
                    return;
                } else if (status == 0) {
                    showToast("请先报名");
                    return;
                } else {
                    // One-shot request configured in initLocation; the result arrives in
                    // MyAMapLocationListener.
                    mLocationClient.startLocation();
                }
            }
        });

        plLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joined() shows its own toast when it returns false, so these handlers only
                // navigate on true.
                if (joined()) {
                    ARouter.getInstance().build("/exam/TrainAssessListActivity").withString("TRAIN_ID", PXB_ID + "").navigation();
                }
            }
        });
        ksLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joined()) {
                    ARouter.getInstance().build("/exam/TrainExamListActivity").withString("TRAIN_ID", PXB_ID + "").navigation();
                }
            }
        });
        kkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joined()) {
                    startActivity(new Intent(PxDetailActivity.this, SignDetailActivity.class).putExtra("PXB_ID", PXB_ID));
                }
            }
        });


        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onStudentUpSuccess, onStudentDownSuccess or onError
                // re-enables it, so a second tap cannot send another request while one is pending.
                signBtn.setEnabled(false);
                // Status 0 sends the enrol request. Both 1 and 2 send the withdraw request,
                // matching the '取消报名' text that loadViews shows for those two states.
                if (status == 0) {
                    presenter.onStudentUp(PXB_ID);
                } else if (status == 1) {
                    presenter.onStudentDown(PXB_ID);
                } else {
                    presenter.onStudentDown(PXB_ID);
                }
            }
        });
    }


    /** 已报名且审核通过；否则提示先报名或审核中 */
    private boolean joined() {
        if (status == 0) {
            showToast("请先报名");
        } else if (status == 2) {
            showToast("当前培训班报名审核中");
        }
        return status == 1;
    }

    private void loadViews() {
        // Maps the server status: 'Join' becomes 1 and 'UnJoin' becomes 0. Any other value becomes
        // 2 (awaiting review), including the 'UnAudit' value set locally after enrolling.
        if (pxbInfo.getStatus().equals("Join")) {
            status = 1;
            signBtn.setText("取消报名");
        } else if (pxbInfo.getStatus().equals("UnJoin")) {
            status = 0;
            signBtn.setText("报名");
        } else {
            //待审核
            signBtn.setText("取消报名");
            status = 2;
        }
        // Start and end arrive as 'yyyy-MM-dd HH:mm:ss' strings and are shown as 'yyyy.MM.dd -
        // yyyy.MM.dd', dropping the time part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date dateStartTime = getDateWithDateString(pxbInfo.getStartDate());
        Date dateEndTime = getDateWithDateString(pxbInfo.getEndDate());
        pxDateTv.setText(sdf.format(dateStartTime) + " - " + sdf.format(dateEndTime));
        pxAddressTv.setText(pxbInfo.getAddress() + "");
        pxObjTv.setText(pxbInfo.getTeacher() + "");
        pxPlanTv.setText(pxbInfo.getOrganizers() + "");
        GraduationTv.setText(pxbInfo.getGraduateDescription());
        // No background is set when the pass status is neither 'Pass' nor 'UnPass', so the image
        // keeps whatever it already had.
        if ("Pass".equals(pxbInfo.getPassStatus())) {
            PassStatus.setBackgroundResource(R.mipmap.px_tongguo);
        } else if ("UnPass".equals(pxbInfo.getPassStatus())) {
            PassStatus.setBackgroundResource(R.mipmap.px_weitongguo);
        }
        pxdaetailname.setText(pxbInfo.getName() + "");
        pxdetail_CourseCount.setText("(总量：" + pxbInfo.getTrainingCourseCount() + ")");
        pxdetail_FinshCourseCount.setText(pxbInfo.getFinshCourseCount() + "");
        pxdetail_TCourseCount.setText(pxbInfo.getTrainingCourseCount() + "");
        // Counts arrive as strings and are parsed for the bar. A total of "8" with "3" finished
        // gives max 8 and progress 3, while the text views show the raw strings.
        pxcourseRoundedRectangleView.setMax(Integer.parseInt(pxbInfo.getTrainingCourseCount()));
        pxcourseRoundedRectangleView.setProgress(Integer.parseInt(pxbInfo.getFinshCourseCount()));

        pxdetail_ExamCount.setText("(总量：" + pxbInfo.getTrainingExamCount() + ")");
        pxdetail_FinshExamCount.setText(pxbInfo.getFinshExamCount() + "");
        pxdetail_TExamCount.setText(pxbInfo.getTrainingExamCount() + "");
        pxexamRoundedRectangleView.setMax(Integer.parseInt(pxbInfo.getTrainingExamCount()));
        pxexamRoundedRectangleView.setProgress(Integer.parseInt(pxbInfo.getFinshExamCount()));
    }

    private Date getDateWithDateString(String dateString) {
        // Parses with the default locale and time zone. On a ParseException it prints the trace
        // and returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    @Override
    public void setPresenter(PxbDetailContract.Presenter presenter) {

    }

    @Override
    public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {
        // A null result leaves the previous pxbInfo and the views unchanged.
        if (pxbInfo == null) return;
        this.pxbInfo = pxbInfo;
        loadViews();
    }

    @Override
    public void loadDetailsInfoHomeWorkSuccess(List<HomeWork> homeWorkList) {
        HomeWorkListAdapter.addItems(homeWorkList);
    }

    @Override
    public void loadDetailsCourseSuccess(List<PxCourse> pxCourseList) {
        pxbHomeCourseListAdapter.addItems(pxCourseList);
    }

    @Override
    public void onSignSuccess(String message) {
        ToastUtils.showLongToast("签到成功");
    }


    @Override
    public void loadSignInfoSuccess(List<SignData> signDataList) {
    }

    @Override
    public void onStudentUpSuccess(String message) {
        ToastUtils.showShortToast(message);
        signBtn.setEnabled(true);
        signBtn.setText("取消报名");
        status = 2;
        pxbInfo.setStatus("UnAudit");
    }

    @Override
    public void onStudentDownSuccess() {
        ToastUtils.showShortToast("取消成功");
        signBtn.setEnabled(true);
        signBtn.setText("报名");
        status = 0;
        pxbInfo.setStatus("UnJoin");
    }

    @Override
    public void onError(int code, String message) {
        signBtn.setEnabled(true);
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Releases the location client. The stopLocation call in the listener only stops requests
        // and does not free the client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns here without any message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    return;
                }

                // For result_type 1, the sign request carries the fixed type 'Other' with the
                // coordinates and address stored by the location callback. Type 0 shows a toast,
                // and any other type does nothing.
                if (bundle.getInt("result_type") == 1) {
                    bundle.getString("result_string");
                    //将当前位置经纬度作为参数传给接口
                    presenter.onSign(PXB_ID, "Other", longitude, latitude, address);
                } else if (bundle.getInt("result_type") == 0) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                }

            }
        }
    }

    private void initLocation() {
        // The privacy flags are set before the client is constructed. The client is built from the
        // application context and destroyed in onDestroy.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapLocationListener = new MyAMapLocationListener();
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位，取最近的定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    //获取到位置信息
    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Stopped first so each tap on the scanner button yields one callback; the next tap
            // calls startLocation again.
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            if (amapLocation != null) {
                //可在其中解析amapLocation获取相应内容。
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    latitude = amapLocation.getLatitude();//获取纬度
                    longitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    address = amapLocation.getAddress();
                    //拿到位置之后 打开扫描页面
                    ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation((Activity) mContext, 100);

                } else {
                    ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                }
                Log.e("onLocationChanged", "" + amapLocation.getErrorCode());
            }
        }
    }

    /**
     * Bypasses the presenter and posts the class id with the user's sign as the ASPXAUTH header.
     * When the JSON reply has Type "1", Data.List is converted to ExamInfoBean objects for the
     * exam adapter. Any other Type leaves the list as it is.
     */
    public void getExamList(String id) {
        String url = "http://www.training.example/api/mobile/GetClassExamList?";
        Map<String, String> map = new HashMap<>();
        // The + "" turns a null sign into the string "null" instead of passing null.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Id", id);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // JSON errors thrown here propagate out of onSuccess, which declares Exception.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                if (jsonObject.optString("Type").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), ExamInfoBean.class);
                    pxbHomeExamListAdapter.addItems(examInfoBeanList);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });

    }
}
