/*
 * Fetches one page of book listings from the ebook portal's GetBookInfoList endpoint and reports
 * the result to the caller's BookListCallBack as a BookInfo list, an API failure or a transport
 * error. Both getBookList overloads build the same form parameters and POST them asynchronously
 * through OkHttpUtil; they differ only in whether a keyword is supplied. Each reply body is read
 * as JSON, checked for Type 401, and otherwise parsed from Data.List into BookInfo objects.
 */
package com.example.module_ebook.model;

import android.util.Log;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_ebook.bean.BookInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口实现类
 */
public class BookListDetailSource implements BookListSource {

    /**
     * Unfiltered listing: Keyword is sent as an empty string, so only the page number changes
     * between calls.
     */
    @Override
    public void getBookList(int currentPage, final BookListCallBack bookListCallBack) {

        String url = "http://www.ebook-portal.example/api/mobile/GetBookInfoList?";
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("Keyword","");
        stringMap.put("bookTypeId","0");
        // Page size is fixed at 10 and bookTypeId at 0; currentPage is sent as text, so 3 becomes
        // "3".
        stringMap.put("pageCount","10");
        stringMap.put("page",currentPage + "");

        // The POST runs asynchronously, so this method returns before any callback fires; the
        // source itself is passed to build.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addParams(stringMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                Log.e("getBookList",result);
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // Only Type "401" goes to onGeBookListFail. Any other value falls through to
                // parsing, including a missing Type, which optString reads as "". optInt then
                // reports the numeric 401.
                if ("401".equals(type)) {
                    // 返回错误码
                    bookListCallBack.onGeBookListFail(jsonObject.optInt("Type"), jsonObject.optString("Message"));
                    return;
                }

                // 解析json
                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                // Data.List is serialised back to a string and converted by JsonUitl into BookInfo
                // objects. getJSONObject and getJSONArray throw if either key is absent, and then
                // no success callback follows.
                List<BookInfo> bookLists = JsonUitl.stringToList(jsonArray.toString(), BookInfo.class);
                bookListCallBack.onGetBookListSuccess(bookLists);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport-level failures pass the raw response detail to onGeBookListError,
                // which is kept separate from the API's own 401 failure path.
                Log.e("getBookList",info.getRetDetail());
                bookListCallBack.onGeBookListError(info.getRetDetail());
            }

        });
    }

    /**
     * Sends the same request as the page-only overload, except that Keyword carries the caller's
     * search text.
     */
    @Override
    public void getBookList(String keyword, int currentPage, final BookListCallBack bookListCallBack) {
        String url = "http://www.ebook-portal.example/api/mobile/GetBookInfoList?";
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("Keyword", keyword);
        stringMap.put("bookTypeId","0");
        stringMap.put("pageCount","10");
        stringMap.put("page", currentPage + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addParams(stringMap)
                .build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {

                String result = info.getRetDetail();
                Log.e("getBookList",result);
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // The response handling repeats the other overload exactly, so a change to the
                // reply format has to be made in both places.
                if ("401".equals(type)) {
                    // 返回错误码
                    bookListCallBack.onGeBookListFail(jsonObject.optInt("Type"), jsonObject.optString("Message"));
                    return;
                }

                // 解析json
                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                List<BookInfo> bookLists = JsonUitl.stringToList(jsonArray.toString(), BookInfo.class);
                bookListCallBack.onGetBookListSuccess(bookLists);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("getBookList",info.getRetDetail());
                bookListCallBack.onGeBookListError(info.getRetDetail());
            }

        });
    }
}
