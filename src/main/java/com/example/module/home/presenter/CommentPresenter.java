/*
 * Sends the comment-list and add-comment requests for the home module and reports the results to a
 * CommentCallBack. getCommentList posts a paged request with the user's sign as the ASPXAUTH
 * header. It parses Data.List into MessageInfoBean objects with their nested replies and hands
 * them to refresh or load. addDiscuss posts a new comment and, on success, asks the callback to
 * insert it at the given position. Login expiry (type 401) goes to show401LoginOutDlg, and other
 * outcomes become toasts. Both calls are asynchronous, so the callback methods run after the
 * request method has returned.
 */
package com.example.module.home.presenter;

import android.content.Context;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenter {

    private CommentCallBack commentCallBack;
    private Context mContext;


    public CommentPresenter(Context mContext, CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
        this.mContext = mContext;
    }


    /**
     * Requests one page of ten comments, ordered with "desc". isRefresh only chooses the callback:
     * true sends the parsed list to refresh and false sends it to load, so the caller decides
     * whether to replace or append.
     */
    public void getCommentList(int currentPage, final boolean isRefresh) {
        String url = "http://training.example/api/mobile/DiscussList?";
        Map<String, String> map = new HashMap<>();
        // The sign is concatenated onto an empty string, so a null sign is sent as the text "null"
        // rather than being left out.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> Params = new HashMap<>();
        Params.put("Page", "" + currentPage);
        Params.put("Rows", "10");
        Params.put("Order", "desc");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHeads(map).addParams(Params)//传入的是map
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataObj = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = dataObj.getJSONArray("List");
                // The top-level array is converted to beans first. The loop below then attaches
                // each entry's own "List" array as its children by index, so it relies on
                // stringToList returning one bean per JSON element in the same order. Example:
                // with three comments, child list 0 goes to messageInfos.get(0), and so on up to
                // index 2.
                List<MessageInfoBean> messageInfos = JsonUitl.stringToList(jsonArray.toString(), MessageInfoBean.class);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject job = jsonArray.getJSONObject(i);
                    // getJSONArray throws if an entry has no "List" key, so every comment in the
                    // response must carry a reply array, even an empty one.
                    JSONArray jsonArrayChild = job.getJSONArray("List");
                    List<MessageInfoBean> messageInfosChild = JsonUitl.stringToList(jsonArrayChild.toString(), MessageInfoBean.class);
                    messageInfos.get(i).setGetChildMsgList(messageInfosChild);
                }

                if (isRefresh) {
                    commentCallBack.refresh(messageInfos);
                } else {
                    commentCallBack.load(messageInfos);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

                // Failures go to getDataError with the raw detail text, and neither refresh nor
                // load is called on this path.
                commentCallBack.getDataError(info.getRetDetail());

            }
        });


    }

    /**
     * 说说、评论
     */
    public void addDiscuss(final int mainId, final String content, final int position) {
        // position is never sent to the server. It is only handed back through addItemComment so
        // the caller knows where to insert the comment locally.
        String url = "http://training.example/api/mobile/AddDiscuss?";
        Map<String, String> Params = new HashMap<>();
        Params.put("mainId", "" + mainId);
        Params.put("ParentId", "" + mainId);
        Params.put("Content", content);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        // This request uses getDefault with setRequestType(1) instead of the Builder and
        // doPostAsync path of getCommentList. Its reply is read as an HttpResult envelope rather
        // than as Data.List.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(Params)
                .addHeads(map).setUrl(url)
                .setRequestType(1)
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures only show a toast with the raw detail, and the callback is
                // not told.
                String result = info.getRetDetail();
                ToastUtils.showShortToast(result);
            }
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                HttpResult httpResult = JsonUitl.stringToObject(result,HttpResult.class);
                // Login expiry is checked first and returns early, so type 401 never reaches the
                // success or toast branches.
                if (401 == httpResult.getType()) {
                    commentCallBack.show401LoginOutDlg();
                    return;
                }
                if (httpResult.getType() == 1) {
                    // Type 1 is the only success. The callback receives the same content that was
                    // posted, not text taken from the response.
                    commentCallBack.addItemComment(position, content);
                } else {
                    // Any other type shows the server's message as a toast.
                    ToastUtils.showShortToast(httpResult.getMessage());
                }
            }
        });
    }

}
