/*
 * Requests a ranking list for a given rank type with an asynchronous POST, sending the user's sign
 * as the ASPXAUTH header and a fixed TotalCount of 30. The reply's Data.List array is mapped to
 * RankListBean objects and delivered to the callback. A null mapping result and a transport
 * failure both end in onDataNotAvailable.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.RankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRankListSource implements RankListDataSource {
    @Override
    public void getRankList(String rankType, final LoadRankListCallback callback) {
        String url = "https://www.training-portal.example/api/mobile/GetRankInfoList";

        String token = User.getInstance().getSign();
        Map<String ,String> params = new HashMap<>();
        params.put("RankType", rankType);
        params.put("TotalCount", "30");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHead("ASPXAUTH", token)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Unlike the course source, this makes no Type check, so a reply without Data or
                // List makes getJSONObject or getJSONArray throw before any callback here runs.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = jsonObject1.getJSONArray("List");
                List<RankListBean> rankListBeanList = JsonUitl.stringToList(jsonArray.toString(),RankListBean.class);
                if (rankListBeanList!=null){
                    callback.onRankListLoaded(rankListBeanList);
                }else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Callers cannot tell a network failure from an empty result, since both arrive as
                // onDataNotAvailable.
                callback.onDataNotAvailable();
            }
        });
    }
}
