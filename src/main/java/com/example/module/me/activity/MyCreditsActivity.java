/*
 * Shows the signed-in user's credit summary. onCreate inflates the layout and looks up the views.
 * onStart builds a UserInfoPresenter and asks it for user info, and the presenter reports back
 * through responseUserInfo, which fills the text views. The swipe-refresh indicator is switched on
 * during view setup and acts only as a loading spinner; the first response turns it off and
 * disables pulling. Because the request is made in onStart, each return to the foreground creates
 * a fresh presenter and fetches again.
 */
package com.example.module.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

public class MyCreditsActivity extends BaseActivity implements UserInfoInterface {
    private RelativeLayout myCreditBackIv;
    /**
     * Replaced with a new instance on every onStart; the previous instance is simply dropped.
     */
    UserInfoPresenter userInfoPresenter;
    private TextView nameTV;
    private TextView personalScoreGTV;
    private TextView zwTV;
    private TextView needMustTotalTV;
    private TextView totalScoreTV;
    private TextView getTotalScoreTV;
    private TextView getMustTotalScoreTV;
    private TextView getNoTotalScoreTV;
    private TextView rankTV;
    private TextView courseNumberTV;
    private TextView personalOnlineCreditTV;
    private TextView personalOrganizationCreditTV;
    private TextView personalCadresCreditTV;
    private TextView personalOtherCreditTV;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycredits);
        initViews();
    }
    public void initViews(){
        myCreditBackIv= (RelativeLayout) findViewById(R.id.myCreditBackIv);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        // The spinner starts spinning here so the screen shows loading until responseUserInfo
        // stops it.
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setRefreshing(true);
        nameTV=(TextView)findViewById(R.id.personalScoreNameTV);
        personalScoreGTV=(TextView)findViewById(R.id.personalScoreGTV);
        zwTV=(TextView)findViewById(R.id.personalScoreZWTV);
        // Hidden here, so the duty text that responseUserInfo writes into this view is filled but
        // not displayed unless this visibility is changed.
        zwTV.setVisibility(View.GONE);
        needMustTotalTV=(TextView)findViewById(R.id.personalScoreNeedMustScoreTV);
        totalScoreTV=(TextView)findViewById(R.id.personalScoreTotalScoreTV);
        getTotalScoreTV=(TextView)findViewById(R.id.personalScoreGetScoreTV);
        getMustTotalScoreTV=(TextView)findViewById(R.id.personalScoreGetMustScoreTV);
        getNoTotalScoreTV=(TextView)findViewById(R.id.personalScoreNotMustScoreTV);
        courseNumberTV=(TextView)findViewById(R.id.personalScoreCourseNumberTV);
        // Hidden here, and responseUserInfo never writes to it.
        courseNumberTV.setVisibility(View.GONE);
        rankTV=(TextView)findViewById(R.id.personalScorerankTV);
        personalOnlineCreditTV= (TextView) findViewById(R.id.personalOnlineCreditTV);
        personalOrganizationCreditTV= (TextView) findViewById(R.id.personalOrganizationCreditTV);
        personalCadresCreditTV= (TextView) findViewById(R.id.personalCadresCreditTV);
        personalOtherCreditTV= (TextView) findViewById(R.id.personalOtherCreditTV);
        myCreditBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity passes itself both as the context and as the UserInfoInterface callback, so
        // results arrive in responseUserInfo below.
        userInfoPresenter = new UserInfoPresenter(this, this);
        userInfoPresenter.getUserInfoRequest();
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // Refresh is stopped and disabled before the null check, so even an empty response ends
        // the spinner and blocks a manual pull. A null bean leaves every text view at its layout
        // default.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
         if(userInfoBean!=null){
             nameTV.setText("用户姓名： "+userInfoBean.getUsername());
             personalScoreGTV.setText("单位： "+userInfoBean.getGroupName());
             zwTV.setText("用户职务： "+userInfoBean.getUserZW());
             // Each credit value arrives as a string. A value without a decimal point gets ".0"
             // appended so figures read with a decimal: "12" shows as 12.0, while "12.5" is shown
             // unchanged. Only the presence of a point is checked, so "12.25" keeps both decimals.
             // The total and required credits below follow the same rule.
             if (userInfoBean.getOnlineCredit().contains(".")){
                 personalOnlineCreditTV.setText("在线学分:  "+userInfoBean.getOnlineCredit());
             }else{
                 personalOnlineCreditTV.setText("在线学分:  "+userInfoBean.getOnlineCredit()+".0");
             }
             if (userInfoBean.getOrganizationCredit().contains(".")){
                 personalOrganizationCreditTV.setText("组织调训:  "+userInfoBean.getOrganizationCredit());
             }else {
                 personalOrganizationCreditTV.setText("组织调训:  "+userInfoBean.getOrganizationCredit()+".0");
             }
             if (userInfoBean.getCadresCredit().contains(".")){
                 personalCadresCreditTV.setText("干部选学:  "+userInfoBean.getCadresCredit());
             }else{
                 personalCadresCreditTV.setText("干部选学:  "+userInfoBean.getCadresCredit()+".0");
             }
             if (userInfoBean.getOtherCredit().contains(".")){
                 personalOtherCreditTV.setText("其他形式:  "+userInfoBean.getOtherCredit());
             }else{
                 personalOtherCreditTV.setText("其他形式:  "+userInfoBean.getOtherCredit()+".0");
             }
             if (userInfoBean.getTotalCredit().contains(".")){
                 totalScoreTV.setText("获得总学分:  "+userInfoBean.getTotalCredit());
             }else{
                 totalScoreTV.setText("获得总学分:  "+userInfoBean.getTotalCredit()+".0");
             }
             if (userInfoBean.getNeedCredit().contains(".")){
                 needMustTotalTV.setText("在线学分要求: "+userInfoBean.getNeedCredit());
             }else{
                 needMustTotalTV.setText("在线学分要求: "+userInfoBean.getNeedCredit()+".0");
             }
             // The pass verdict comes from the bean's boolean flag, not from comparing the credit
             // figures shown above. The view that shows it is getTotalScoreTV.
             if(userInfoBean.isPassFlag()){
                 getTotalScoreTV.setText("考核结果:  通过");
             }else {
                 getTotalScoreTV.setText("考核结果:  未通过");
             }
         }
    }

    /**
     * Required by UserInfoInterface. This screen only requests user info, never logout, so the
     * method has nothing to do.
     */
    @Override
    public void responseLoginOut() {

    }
}
