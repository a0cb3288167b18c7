/*
 * Posts one exam list request to the GetExamList endpoint and turns the JSON reply into
 * ExamInfoBean items. The header map carries ASPXAUTH from the User singleton. The parameter map
 * carries the type id, the page, a page size and, when non-empty, the exam type and keyword. A
 * reply whose Type is "1" has its Data.List converted through JsonUitl and passed to onExamLoaded.
 * Any other Type goes to onExamLoadedFail with that Type and the Message, and a transport failure
 * goes to onDataNotAvailable.
 */
package com.example.module.exam.data;

import android.text.TextUtils;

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
 * 班级考试列表接口实现
 */
public class RemoteExamDataSource implements ExamDataSource {

    @Override
    public void getExamList(int page, int rows, String type,String examType,String keyword, final LoadExamCallback callback) {

        String url = "http://www.exam-portal.example/api/mobile/GetExamList?";

        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" instead of
        // throwing.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("TypeId",type);
        stringMap.put("page",page+"");
        // The page size sent is always 10.
        stringMap.put("pageCount","10");
        // Both optional filters are left out of the request when null or empty, since
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(examType)) {
            stringMap.put("ExamType",examType);
        }
        if (!TextUtils.isEmpty(keyword)) {
            stringMap.put("Keyword",keyword);
        }

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // optString gives an empty string when Type is absent, so such a
                                // reply reaches onExamLoadedFail with an empty code.
                                String type = jsonObject.optString("Type");
                                if (type.equals("1")) {
                                    // getJSONObject and getJSONArray throw JSONException when Data
                                    // or List is missing even though Type is "1"; none of this
                                    // callback's methods is called on that path.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(),ExamInfoBean.class);
                                    callback.onExamLoaded(examInfoBeanList);
                                } else {
                                    callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onDataNotAvailable();
                            }
                        });
    }
}
