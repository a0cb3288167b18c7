/*
 * Loads pages of message-center entries for a MessageCallBack. getMessageList posts the keyword,
 * page and row count with the user's sign as the ASPXAUTH header. It parses Data.List into
 * MessageContentBean objects and passes them to refresh or load depending on isRefresh. Failures
 * go to getDataError with the raw detail, and the raw response text is logged on both paths.
 */
package com.example.module.home.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePresenter {
    private MessageCallBack messageCallBack;
    private Context mContext;


    public MessagePresenter(Context mContext, MessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
        this.mContext = mContext;
    }

    /**
     * Keyword and Rows are put into the parameter map exactly as given, so a null value stays
     * null. Only currentPage is converted to text here.
     */
    public void getMessageList(String Keyword, int currentPage, String Rows, final boolean isRefresh) {
        String url = "http://training.example/api/mobile/GetMessageCenter?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> Params = new HashMap<>();
        Params.put("Keyword", Keyword);
        Params.put("Page", "" + currentPage);
        Params.put("Rows", Rows);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHeads(map).addParams(Params)//传入的是map
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Log.e("getMessageList", info.getRetDetail());
                String result = info.getRetDetail();
                // Unlike the comment list, only the top-level array is parsed, and entries get no
                // child list. A missing Data or List key makes org.json throw before either
                // callback runs.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataObj = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = dataObj.getJSONArray("List");
                List<MessageContentBean> messageContentBeanList = JsonUitl.stringToList(jsonArray.toString(), MessageContentBean.class);

                if (isRefresh) {
                    messageCallBack.refresh(messageContentBeanList);
                } else {
                    messageCallBack.load(messageContentBeanList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

                Log.e("getMessageList", info.getRetDetail());
                messageCallBack.getDataError(info.getRetDetail());
            }
        });

    }


}
