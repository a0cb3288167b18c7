/*
 * Posts a parent id to the GetExamType endpoint and turns the reply into ExamTypeBean items,
 * sending no header. A Type of "401", or a reply without a Data.List array, is reported as a
 * failure with the Type and Message. Any reply that has the array counts as success, whatever its
 * Type.
 */
package com.example.module.exam.data;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.bean.ExamTypeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试列表接口实现
 */
public class RemoteExamTypeDataSource implements ExamTypeDataSource {
    @Override
    public void getExamTypeList(String parentId, final ExamTypeCallback callback) {
        String url = "http://www.exam-portal.example/api/mobile/GetExamType?";

        Map<String, String> map = new HashMap<>();
        map.put("ParentId", parentId);

        HttpInfo httpInfo = HttpInfo.Builder().setUrl(url).addParams(map).build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result  = info.getRetDetail();
                JSONObject obj = new JSONObject(result);
                String type =   obj.optString("Type");
                // Checked before the body, so a "401" reply fails even when it carries a list.
                if ("401".equals(type)){
                    callback.onExamFailure(type,obj.optString("Message"));
                    return;
                }
                // The opt methods return null instead of throwing, so a missing Data or List
                // reaches the failure branch rather than raising an exception.
                JSONObject data = obj.optJSONObject("Data");
                JSONArray array = data == null ? null : data.optJSONArray("List");
                if (array == null){
                    callback.onExamFailure(type,obj.optString("Message"));
                    return;
                }
                List<ExamTypeBean>  lists = JsonUitl.stringToList(array.toString(), ExamTypeBean.class);
                callback.onExamSuccess(lists);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures carry no code or message to the caller.
                callback.onExamError();
            }
        });
    }
}
