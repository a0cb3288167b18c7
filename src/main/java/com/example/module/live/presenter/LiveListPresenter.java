/*
 * Posts two form requests with the user's sign in an ASPXAUTH header and parses the JSON reply in
 * the callback. Only a reply with Type 1 counts as success, and the list request then turns
 * Data.List into LiveListBean objects. Every outcome goes to the view given to the constructor,
 * which the presenter keeps for its whole life.
 */
package com.example.module.live.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.live.Constants;
import com.example.module.live.bean.LiveListBean;
import com.example.module.live.contract.LiveListContract;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Live list and the watch check. A reply whose Type is not 1 reaches the view with that Type as
 * the code (401 = not logged in); a transport failure with the HTTP code.
 */
public class LiveListPresenter implements LiveListContract.Presenter {
    private LiveListContract.View view;

    public LiveListPresenter(LiveListContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getLiveList(String keyword, int page, int rows) {
        Map<String, String> params = new HashMap<>();
        params.put("Keyword", keyword);
        // Numbers go as decimal strings: page 2 and rows 10 become "2" and "10".
        params.put("Page", page + "");
        params.put("Rows", rows + "");
        post(Constants.GETWEBINARLIST, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                // optInt gives 0 when Type is missing or not a number, so such a reply is reported
                // as an error with code 0.
                if (object.optInt("Type") == 1) {
                    // getJSONObject and getJSONArray throw when Data or List is absent. A Type 1
                    // reply without them leaves onSuccess by an exception and never reaches the
                    // view.
                    String list = object.getJSONObject("Data").getJSONArray("List").toString();
                    view.loadLiveListSuccess(JsonUitl.stringToList(list, LiveListBean.class));
                } else {
                    view.loadLiveListError(object.optInt("Type"), object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The HTTP code becomes the error code and the whole HttpInfo text becomes the
                // message.
                view.loadLiveListError(info.getNetCode(), info.toString());
            }
        });
    }

    @Override
    public void getCheckCanSeeLive(String userAccount, String webinarId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserAccount", userAccount);
        params.put("webinar_id", webinarId);
        post(Constants.CHECKCANWATCHBYLIVEID, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                if (object.optInt("Type") == 1) {
                    view.loadCheckCanSeeSuccess();
                } else {
                    view.loadCheckCanSeeError(object.optInt("Type"), object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                view.loadCheckCanSeeError(info.getNetCode(), info.toString());
            }
        });
    }

    /**
     * Shared by both requests so each carries the same header. The reply arrives through the
     * callback, not as a return value.
     */
    private void post(String url, Map<String, String> params, Callback callback) {
        Map<String, String> head = new HashMap<>();
        // String concatenation turns whatever getSign returns into text; a null becomes the word
        // null.
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(head).addParams(params).build(), callback);
    }
}
