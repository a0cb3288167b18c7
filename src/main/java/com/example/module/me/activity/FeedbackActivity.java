/*
 * Collects a feedback message with a title, a body and a chosen category, and posts it to a
 * server. On creation the views are wired first and then the category list is fetched. That
 * fetch's success callback fills the grid, and tapping a grid cell stores the chosen category in
 * info. The publish button checks that the title, the content and a category are all present
 * before AddMessage builds a signed token and sends the form. A successful reply closes the
 * screen.
 */
package com.example.module.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.Constants;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.FeedAdapter;
import com.example.module.me.bean.CommentTypeBean;
import com.example.module.me.widget.BottomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/me/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {
private Button publish;
    private EditText content,title;
    FeedAdapter feedAdapter;
    private RelativeLayout backRv;
    LinearLayout parent;
/**
 * Category picked in the grid. It stays null until an item is tapped, and publish refuses to send
 * while it is null.
 */
CommentTypeBean info=null;
private SwipeRefreshLayout swipeRefreshLayout;
    GridView gridView;
   View view;
    BottomDialog bottomDialog=null;
    /**
     * Accumulates every non-empty category list received, while the grid itself is fed the list
     * from the latest reply.
     */
    List<CommentTypeBean> commentTypeBeanList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // initview must run before initData, because the fetch's callbacks write to
        // swipeRefreshLayout and gridView, which are looked up there.
        initview();
        initData();
    }

    private void initview() {
        backRv = (RelativeLayout) findViewById(R.id.backRv);
        gridView=findViewById(R.id.gv);
        title=findViewById(R.id.title);
        content=findViewById(R.id.content);
        publish=findViewById(R.id.publish);
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.feedback_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // No refresh listener is attached here, so this layout only shows or hides its spinner.
        swipeRefreshLayout.setRefreshing(false);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentText = content.getText().toString();
                String titleText = title.getText().toString();
                // Checks run in the order title, content, category, so only the first missing one
                // is reported. Text made only of spaces is not empty and passes.
                if (TextUtils.isEmpty(titleText)){
                    showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(contentText)){
                    showToast("请输入反馈内容");
                    return;
                }
                if(info==null){
                    showToast("请选择反馈类型");
                    return;
                }
                String Content = content.getText().toString();
                String Title = title.getText().toString();
                // Only the category's class code is sent with the message.
                String Info = info.getClassCode();
                AddMessage(Title,Content,Info);
            }
        });
        backRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LayoutInflater inflater=LayoutInflater.from(this);
        view=inflater.inflate(R.layout.feedback_class,null);
        bottomDialog =new BottomDialog(R.style.MenuAnimationFade,view,parent);

    }

    private void initData() {
        CommentType();
    }

    /**
     * 提交反馈消息
     */
    public void AddMessage(final String Title, final String Content, final String ClassCode){
        // The signature input joins the private key, app id, current time, version and user id
        // with '&'. For user id 42 the string ends in '&42'.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.SignInfo.privateKey).append("&");
        stringBuffer.append(Constants.SignInfo.appid).append("&");
        stringBuffer.append(EncryptionUtils.getSystemDateTime()).append("&");
        stringBuffer.append(Constants.SignInfo.version).append("&");
        stringBuffer.append(User.getInstance().getUserId());
        String sign = EncryptionUtils.encodeHmacSHA1(stringBuffer.toString());

        // The token repeats the same fields with the signature in place of the key, and str2HexStr
        // turns the whole string into hex. The result travels as the jytoken form field.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" +
                EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId());


        String url ="http://www.training-portal.example/api//mobile/AddMessage?";
        Map<String,String> map=new HashMap<>();
        // The session sign goes in the ASPXAUTH header. The empty-string concatenation turns a
        // null sign into the text "null".
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("Title",Title);
        stringMap.put("Content",Content);
        stringMap.put("ClassCode",ClassCode);
        stringMap.put("jytoken",token);
        OkHttpUtil.Builder().build(FeedbackActivity.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                HttpResult httpResult=JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                // Type 1 marks success and closes the screen. Any other type shows the server's
                // message only when one is present.
                if (httpResult.getType()==1){
                    showToast("提交成功");
                    finish();
                }
                else {
                    if(httpResult.getMessage()!=null){
                        String message = httpResult.getMessage();
                        Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    /**
     *留言类型
     */
    public void CommentType(){
        String url ="http://www.training-portal.example/api//mobile/CommentType?";
        Map<String,String> map=new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(FeedbackActivity.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).build(), new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                Log.e("CommentType",info.getRetDetail());
                // Both success and failure stop and disable pull-to-refresh, so the category list
                // is fetched once each time the screen opens.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
                 String result=info.getRetDetail();
                // Expects a body shaped like {"Data":{"List":[...]}}. A missing key makes org.json
                // throw JSONException, which leaves the callback.
                JSONObject jsonObject=new JSONObject(result);
                JSONObject jsonObject1=jsonObject.getJSONObject("Data");
                JSONArray jsonArray=jsonObject1.getJSONArray("List");
                List<CommentTypeBean> list= JsonUitl.stringToList(jsonArray.toString(),CommentTypeBean.class);
                if(list.size()>0){
                commentTypeBeanList.addAll(list);}
                // The grid is updated even when the received list is empty.
                setFeedAdapter(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);

            }
        });
    }
/**
 * Creates the adapter on the first call and hands later lists to chageFeedAdapte. The click
 * listener is replaced on every call and reads from the list passed in here, so a tap at position
 * p selects element p of the latest list.
 */
public void setFeedAdapter(final List<CommentTypeBean> commentTypeBeen){
        if(feedAdapter==null){
            feedAdapter=new FeedAdapter(commentTypeBeen,this);
            gridView.setAdapter(feedAdapter);
            }
        else {
            feedAdapter.chageFeedAdapte(commentTypeBeen);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell, then stores its bean as the category that publish
                // will send.
                feedAdapter.changeSelected(position);
                info=commentTypeBeen.get(position);
            }
        });
}
    @Override
    protected void onStart() {
        super.onStart();
    }




}
