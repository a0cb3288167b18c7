/*
 * Fetches the questionnaire list with an asynchronous POST authorised by the ASPXAUTH sign header,
 * and maps the top-level QuestionNairesList array to ExamInfoBean objects for the callback.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteTrainAssessDataSource implements TrainExamDataSource {
    @Override
    public void getExamList( final LoadExamCallback loadExamCallback) {
        String url = "https://www.training-portal.example/api/mobile/GetQuestionNaires?";
        Map<String ,String> headParams = new HashMap<>();
        headParams.put("ASPXAUTH", User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(headParams).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONArray jsonArray = jsonObject.getJSONArray("QuestionNairesList");
                // The mapped list goes to onExamLoaded as is, with no Type check and no null
                // check, so the callback must accept a null list.
                List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(),ExamInfoBean.class);

                loadExamCallback.onExamLoaded(examInfoBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures reach the callback with no details, and onExamLoadedFail is
                // not called from this source.
                loadExamCallback.onExamLoadedError();

            }
        });
    }
}
