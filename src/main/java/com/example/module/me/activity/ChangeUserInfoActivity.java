/*
 * Lets a signed-in user view and edit their profile. On creation it binds the form views and then
 * sends three independent POST requests: one fills the form from the server's user record, and two
 * load the grade and degree choice lists. The pickers opened from onClick read those lists and
 * store the chosen entry's id in GradeCode or degreeCode, while the birthday picker writes its
 * date straight into its label. The submit button runs UserInfo, which checks the ID card, email
 * and sex; getUpdateUserInfo then posts every field plus the two codes and closes the screen when
 * the server answers with type 1. Every request carries the user's sign in an ASPXAUTH header.
 */
package com.example.module.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module.me.R;
import com.example.module.me.bean.GetDegreeBean;
import com.example.module.me.bean.UserInfoBean;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView titieTv;

    private RelativeLayout backRat;
    private EditText name_userinfo, GroupId_userinfo, IdCard_userinfo, Email_userinfo, Business_userinfo, Nation_userinfo, Party_userinfo, Tel_userinfo;
    private TextView sex_userinfo, Grade_userinfo, Degree_userinfo, Birthday_userinfo, sex_userinfom;
    private RadioButton boy, girl;
    private Button submitBT;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Names shown in the degree and grade wheels. Position i here matches entry i of the bean list
     * of the same kind, because both are appended together and only for entries with a non-empty
     * name.
     */
    private List<String> Degree_list = new ArrayList<>();
    private List<String> GetGrade_list = new ArrayList<>();
    RelativeLayout groupname_Rlayout;


    private LinearLayout userinfo_birthlayout, userinfo_degreelayout, userinfo_Gradelayout;

    /**
     * Pattern and picker mode for the birthday picker, set in initview to yyyy-MM-dd and
     * year-month-day so a picked date has the same shape GetUserInfo displays.
     */
    String format = "";

    TimePickerView.Type type = null;


    /**
     * Parsed degree and grade entries. Their ids become degreeCode and GradeCode when a wheel
     * position is picked. Each list is replaced by a new one when its request succeeds.
     */
    List<GetDegreeBean> DegreeBeenlist = new ArrayList<>();
    List<GetDegreeBean> GradeBeenlist = new ArrayList<>();
    /**
     * These stay -1 until the server's user record or a picker supplies an id. UserInfo sends them
     * as text, so a field that was never loaded or picked is submitted as "-1".
     */
    int degreeCode = -1, GradeCode = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initview();
        initData();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enabled again on each start. The success callback in GetUserInfo stops the spinner and
        // disables the layout again.
        swipeRefreshLayout.setEnabled(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initview() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_swipeRefreshLayout);
        // The spinner runs from creation until GetUserInfo succeeds and its delayed task stops it.
        swipeRefreshLayout.setRefreshing(true);
        type = TimePickerView.Type.YEAR_MONTH_DAY;
        format = "yyyy-MM-dd";
        boy = (RadioButton) findViewById(R.id.boy_userinfo);
        girl = (RadioButton) findViewById(R.id.girl_userinfo);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        name_userinfo = (EditText) findViewById(R.id.name_userinfo);
        GroupId_userinfo = (EditText) findViewById(R.id.GroupId_userinfo);
        groupname_Rlayout = (RelativeLayout) findViewById(R.id.groupname_Rlayout);

        IdCard_userinfo = (EditText) findViewById(R.id.IdCard_userinfo);
        Email_userinfo = (EditText) findViewById(R.id.Email_userinfo);
        titieTv = (TextView) findViewById(R.id.titieTv);
        Grade_userinfo = (TextView) findViewById(R.id.Grade_userinfo);
        Business_userinfo = (EditText) findViewById(R.id.Business_userinfo);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        sex_userinfo = (TextView) findViewById(R.id.sex_userinfo);
        Nation_userinfo = (EditText) findViewById(R.id.Nation_userinfo);
        Degree_userinfo = (TextView) findViewById(R.id.Degree_userinfo);
        Party_userinfo = (EditText) findViewById(R.id.Party_userinfo);
        Birthday_userinfo = (TextView) findViewById(R.id.Birthday_userinfo);
        Tel_userinfo = (EditText) findViewById(R.id.Tel_userinfo);
        // Input type 3 is InputType.TYPE_CLASS_PHONE, which brings up a phone-number keyboard.
        Tel_userinfo.setInputType(3);

        submitBT = (Button) findViewById(R.id.submitBT);
        userinfo_birthlayout = (LinearLayout) findViewById(R.id.userinfo_birthlayout);//日期
        userinfo_degreelayout = (LinearLayout) findViewById(R.id.userinfo_degreelayout);
        userinfo_Gradelayout = (LinearLayout) findViewById(R.id.userinfo_Gradelayout);

        titieTv.setText("个人信息");
        //控件添加点击事件
        userinfo_birthlayout.setOnClickListener(this);
        userinfo_degreelayout.setOnClickListener(this);
        userinfo_Gradelayout.setOnClickListener(this);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The three requests start one after another without being chained, so their responses can
        // arrive in any order. The picker lists stay empty until the list requests succeed.
        GetUserInfo();
        GetGradeList();
        GetDegreeList();
        submitBT.setOnClickListener(new View.OnClickListener() {//修改个人信息
            @Override
            public void onClick(View v) {
                UserInfo();
            }
        });


    }

    /**
     * 个人信息修改
     */
    private void UserInfo() {
        // The Grade and Degree label text is read here, but the values submitted are GradeCode and
        // degreeCode.
        String Name = name_userinfo.getText().toString();
        String GroupId = GroupId_userinfo.getText().toString();
        String IdCard = IdCard_userinfo.getText().toString();
        String Email = Email_userinfo.getText().toString();
        String Grade = Grade_userinfo.getText().toString();
        String Business = Business_userinfo.getText().toString();
        String Nation = Nation_userinfo.getText().toString();
        String Degree = Degree_userinfo.getText().toString();
        String Party = Party_userinfo.getText().toString();//党派
        String Birthday = Birthday_userinfo.getText().toString();
        // The placeholder written when no birthday is known is turned back into an empty string so
        // it is not posted as a date.
        if ("选择".equals(Birthday)) {
            Birthday = "";
        }
        String Tel = Tel_userinfo.getText().toString();
        // An empty ID card or email is allowed; only a non-empty value has to pass Validator. The
        // first check that fails shows its message and stops the submit.
        if (!TextUtils.isEmpty(IdCard) && !Validator.isIDCard(IdCard)) {
            Toast.makeText(ChangeUserInfoActivity.this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(Email) && !Validator.isEmail(Email)) {
            Toast.makeText(ChangeUserInfoActivity.this, "电子邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sex has no default. If neither radio button is checked, nothing is sent.
        String Sex;
        if (boy.isChecked()) {
            Sex = "男";

        } else if (girl.isChecked()) {
            Sex = "女";
        } else {
            ToastUtils.showShortToast("请选择性别");
            return;
        }

        // The codes become text by concatenation. For example, a grade id of 3 becomes "3", and an
        // unset code becomes "-1".
        getUpdateUserInfo(Name, GroupId, IdCard, Email, GradeCode + "", Business, Sex, Nation, degreeCode + "", Party, Birthday, Tel);
    }

    /**
     * Posts the edited profile as request parameters. The account comes from the User singleton,
     * not from the form.
     */
    public void getUpdateUserInfo(String Name, String GroupId, String IdCard, String Email, String Grade, String Business, String Sex, String Nation, String Degree, String Party, String Birthday, String Tel) {
        String url = "https://www.edu-portal.example/api/mobile/UpdateUserInfo?";
        //head
        Map<String, String> map = new HashMap<String, String>();
        // Appending "" turns the sign into a String, so a null sign would be sent as the text
        // "null".
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        //params
        Map<String, String> stringMap = new HashMap<String, String>();

        stringMap.put("Account", User.getInstance().getUserAccount());
        stringMap.put("Name", Name);
        stringMap.put("GroupId", GroupId);
        stringMap.put("IdCard", IdCard);
        stringMap.put("Email", Email);
        stringMap.put("Grade", Grade);
        stringMap.put("Business", Business);
        stringMap.put("Sex", Sex);
        stringMap.put("Nation", Nation);
        stringMap.put("Degree", Degree);
        stringMap.put("Party", Party);
        stringMap.put("Birthday", Birthday);
        stringMap.put("Tel", Tel);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // Type 1 means success: the toast shows and finish closes the screen. Any other
                // type shows the server's message if it has one; otherwise nothing visible
                // happens.
                if (result.getType() == 1) {
                    showToast("修改成功");
                    finish();
                } else if (result.getMessage() != null) {
                    String msg = result.getMessage();
                    Toast.makeText(ChangeUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request is only logged, and the form stays open with the user's input
                // intact.
                LogUtils.e("getUpdateUserInfo", info.getRetDetail());
            }
        });
    }

    /**
     * Parses the server's birthday, which is expected to include a time part. For example,
     * "1990-05-12 08:00:00" parses, while a bare "1990-05-12" throws ParseException.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date inputDate = simpleDateFormat.parse(dateString);
        return inputDate;

    }

    /**
     * Loads the current user's record and copies each field into the form. It turns the stored
     * grade and degree ids into GradeCode and degreeCode, so submitting without changes sends them
     * back.
     */
    public void GetUserInfo() {

        String url = "https://www.edu-portal.example/api/mobile/GetUserInfo";
        //head
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).
                build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The spinner stops half a second after the response arrives. The layout is then
                // disabled so it can't be pulled to refresh.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
                    }
                }, 500);
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                // getJSONObject throws JSONException if Data is missing or is not an object, which
                // leaves onSuccess before the form is filled. The delayed spinner task has already
                // been posted by then.
                JSONObject Datajay = jsonObject.getJSONObject("Data");
                UserInfoBean userInfoBean = (UserInfoBean) JsonUitl.stringToObject(Datajay.toString(), UserInfoBean.class);
                if (userInfoBean != null) {
                    name_userinfo.setText(userInfoBean.getUsername());
                    // The group row is shown only when the user has a group name. INVISIBLE still
                    // keeps its space in the layout.
                    if (!TextUtils.isEmpty(userInfoBean.getGroupName())) {
                        GroupId_userinfo.setText("" + userInfoBean.getGroupName());
                        groupname_Rlayout.setVisibility(View.VISIBLE);
                    } else {
                        groupname_Rlayout.setVisibility(View.INVISIBLE);
                    }
                    IdCard_userinfo.setText(userInfoBean.getIdCard());
                    // Moving the cursor to the end lets the user keep typing after the loaded
                    // text.
                    IdCard_userinfo.setSelection(userInfoBean.getIdCard().length());//设置光标在最后一位
                    Email_userinfo.setText(userInfoBean.getEmail());
                    Email_userinfo.setSelection(userInfoBean.getEmail().length());//设置光标在最后一位
                    Business_userinfo.setText(userInfoBean.getUserZW());
                    Business_userinfo.setSelection(userInfoBean.getUserZW().length());//设置光标在最后一位
                    Nation_userinfo.setText(userInfoBean.getNation());
                    Nation_userinfo.setSelection(userInfoBean.getNation().length());//设置光标在最后一位
                    if (!TextUtils.isEmpty(userInfoBean.getGrade())) {
                        // Integer.parseInt throws NumberFormatException for a grade that is not a
                        // number, which ends the callback before the later fields are filled.
                        GradeCode = Integer.parseInt(userInfoBean.getGrade());
                    }
                    // An empty grade name shows the placeholder, which the picker later
                    // overwrites.
                    if (TextUtils.isEmpty(userInfoBean.getGradeName())) {
                        Grade_userinfo.setText("选择");
                    } else {
                        Grade_userinfo.setText(userInfoBean.getGradeName());
                    }

                    if (!TextUtils.isEmpty(userInfoBean.getDegree())) {
                        degreeCode = Integer.parseInt(userInfoBean.getDegree());
                    }
                    if (TextUtils.isEmpty(userInfoBean.getDegreeName())) {
                        Degree_userinfo.setText("选择");
                    } else {
                        Degree_userinfo.setText(userInfoBean.getDegreeName());
                    }
                    Party_userinfo.setText(userInfoBean.getParty());
                    Party_userinfo.setSelection(userInfoBean.getParty().length());//设置光标在最后一位

                    // The raw birthday is shown first. The block below replaces it with the
                    // yyyy-MM-dd form only when it parses with a time part: "1990-05-12 00:00:00"
                    // becomes "1990-05-12", and otherwise the raw text stays.
                    if (TextUtils.isEmpty(userInfoBean.getBirthday())) {
                        Birthday_userinfo.setText("选择");
                    } else {
                        Birthday_userinfo.setText(userInfoBean.getBirthday());
                    }


                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                        try {
                            Date userGradeTime = getDateWithDateString(userInfoBean.getBirthday());
                            Birthday_userinfo.setText(sdf.format(userGradeTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    Tel_userinfo.setText(userInfoBean.getTel());
                    Tel_userinfo.setSelection(userInfoBean.getTel().length());//设置光标在最后一位
                    // A sex value other than these two leaves both buttons unchanged, and UserInfo
                    // will then ask the user to pick one.
                    if ("男".equals(userInfoBean.getSex())) {
                        boy.setChecked(true);
                    }
                    if ("女".equals(userInfoBean.getSex())) {
                        girl.setChecked(true);
                    }

                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs matching distinct ids, so a click opens at most one
        // picker.
        if (v.getId() == R.id.userinfo_Gradelayout) {
            hideSoftInput();

            // The cast holds because the field is created as an ArrayList. The chosen position
            // indexes both the name list and GradeBeenlist, which stay aligned.
            PickerUtil.alertBottomWheelOption(this, (ArrayList<String>) GetGrade_list, new PickerUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    Grade_userinfo.setText(GetGrade_list.get(postion));
                    GetDegreeBean mmgetDegreeBean = GradeBeenlist.get(postion);
                    GradeCode = mmgetDegreeBean.getId();
                    // Grey text marks the field as holding a chosen value.
                    Grade_userinfo.setTextColor(Color.parseColor("#666666"));
                }
            });
        }

        if (v.getId() == R.id.userinfo_degreelayout) {
            hideSoftInput();
            PickerUtil.alertBottomWheelOption(ChangeUserInfoActivity.this, (ArrayList<String>) Degree_list, new PickerUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    Degree_userinfo.setText(Degree_list.get(postion));
                    GetDegreeBean mgetDegreeBean = DegreeBeenlist.get(postion);
                    degreeCode = mgetDegreeBean.getId();
                    Degree_userinfo.setTextColor(Color.parseColor("#666666"));

                }
            });
        }
        if (v.getId() == R.id.userinfo_birthlayout) {//出生日期
            hideSoftInput();
            // The current label text is passed to the picker as its starting value. This may be
            // the placeholder when no birthday is set.
            PickerUtil.alertTimerPicker(this, type, format, Birthday_userinfo.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    Birthday_userinfo.setText(date);
                }

            });
        }


    }


    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive with no argument reports whether the input method is active for any view. The
        // window token is taken from the view that currently has focus.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches degree choices from Data.GroupInfoList and fills the degree picker's two lists.
     */
    public void GetDegreeList() {

        String url = "https://www.edu-portal.example/api/mobile/GetDegreeList?";
        //head
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).
                build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                Log.e("GetDegreeList", result);
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                JSONObject Datajay = jsonObject.getJSONObject("Data");
                // getJSONArray throws if GroupInfoList is absent, which leaves both lists as they
                // were.
                JSONArray GroupInfoList = Datajay.getJSONArray("GroupInfoList");

                // The bean list is replaced with the parsed entries that have a name, while names
                // are appended to Degree_list, which the degree picker reads.
                List<GetDegreeBean> degreeBeans = JsonUitl.stringToList(GroupInfoList.toString(), GetDegreeBean.class);
                DegreeBeenlist = new ArrayList<>();
                for (int i = 0; i < degreeBeans.size(); i++) {
                    GetDegreeBean mgetDegreeBean = degreeBeans.get(i);
                    String userGroupName = mgetDegreeBean.getName();
                    if (!TextUtils.isEmpty(userGroupName)) {
                        Degree_list.add(userGroupName);
                        DegreeBeenlist.add(mgetDegreeBean);
                    }
                }


            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }


    /**
     * Reads the same response shape as GetDegreeList, but fills the grade picker's lists.
     */
    public void GetGradeList() {

        String url = "https://www.edu-portal.example/api/mobile/GetGradeList?";
        //head
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).
                build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
              Log.e("GetGradeList",result);
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                JSONObject Datajay = jsonObject.getJSONObject("Data");
                JSONArray GroupInfoList = Datajay.getJSONArray("GroupInfoList");

                List<GetDegreeBean> gradeBeans = JsonUitl.stringToList(GroupInfoList.toString(), GetDegreeBean.class);
                // A new bean list is made, while names are added to the existing GetGrade_list.
                // Unnamed entries are skipped in both, so a picker position maps to the right
                // bean.
                GradeBeenlist = new ArrayList<>();
                for (int i = 0; i < gradeBeans.size(); i++) {
                    GetDegreeBean mgetDegreeBean = gradeBeans.get(i);
                    String userGroupName = mgetDegreeBean.getName();
                    if (!TextUtils.isEmpty(userGroupName)) {
                        GetGrade_list.add(userGroupName);
                        GradeBeenlist.add(mgetDegreeBean);
                    }
                }


            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }


}
