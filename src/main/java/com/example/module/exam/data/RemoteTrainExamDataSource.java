/*
 * Fetches the exam list of one class by posting its id to GetClassExamList with the ASPXAUTH
 * header from the User singleton. A reply with Type "1" has Data.List mapped to ExamInfoBean items
 * for onExamLoaded. Other Types go to onExamLoadedFail with the Type and Message, and a transport
 * failure goes to onExamLoadedError. Apart from the endpoint, the request and parsing match
 * RemoteTrainAssessDataSource line for line, so a change to the reply format affects both.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展示班级考试列表实现
 */
public class RemoteTrainExamDataSource implements TrainExamDataSource {

    @Override
    public void getExamList(String id, final LoadExamCallback callback) {

        String url = "http://www.exam-portal.example/api/mobile/GetClassExamList?";

        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string sends the text "null" when the user has no sign.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> stringMap = new HashMap<>();
        // The class id is sent as given, including the empty id used by TrainExamPresenter.start.
        stringMap.put("Id", id);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // optString yields an empty string when Type is missing, which
                                // then counts as a failure code.
                                String type = jsonObject.optString("Type");
                                if (type.equals("1")) {
                                    // Throws JSONException if Data or List is absent despite Type
                                    // "1", so no callback method is reached on that path.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), ExamInfoBean.class);
                                    callback.onExamLoaded(examInfoBeanList);
                                } else {
                                    callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onExamLoadedError();
                            }
                        });
    }
}
