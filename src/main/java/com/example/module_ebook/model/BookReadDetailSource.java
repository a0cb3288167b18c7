/*
 * Loads a book's chapter table and individual chapter texts from the ebook portal. getBookMixAToc
 * POSTs the book id to GetBookChapterInfoList and maps each Data.List entry to a Chapters object.
 * getBookChapter GETs a chapter URL, decodes the body as GBK, and turns its HTML breaks and space
 * runs into plain text with line breaks and indentation. Results go back through
 * BookMixATocCallBack and BookChapterCallBAck. The title and chapter index passed in are echoed
 * back with the text, so the caller can match asynchronous replies to their requests.
 */
package com.example.module_ebook.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_ebook.bean.BookMixAToc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口实现类
 */
public class BookReadDetailSource implements BookReadSource {

    @Override
    public void getBookMixAToc(String bookId, final BookMixATocCallBack bookReadCallBack) {
        String url = "http://www.ebook-portal.example/api/mobile/GetBookChapterInfoList?";
        Map<String,String> stringMap = new HashMap<>();
        // The id is concatenated onto an empty string, so a null bookId is sent as "null". Page 1
        // and Rows 0 are sent unchanged on every call.
        stringMap.put("BookId","" + bookId);
        stringMap.put("Page","1");
        stringMap.put("Rows","0");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addParams(stringMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Log.e("getBookMixAToc",info.getRetDetail());
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // Unlike the book list source, any Type other than "1" counts as a failure here,
                // including a missing Type. In that case optInt reports 0 to the callback.
                if(!"1".equals(type)){
                    //返回错误码
                    bookReadCallBack.onGeBookMixATocFail(jsonObject.optInt("Type"),jsonObject.optString("Message"));
                    return;
                }
                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                List<BookMixAToc.mixToc.Chapters> list = new ArrayList<BookMixAToc.mixToc.Chapters>();
                // Each entry must carry BookTitelId, Title and DownloadUrl. getInt and getString
                // throw on a missing key, which stops the whole list instead of skipping that
                // entry.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    list.add(new BookMixAToc.mixToc.Chapters(jsonObj.getInt("BookTitelId"),jsonObj.getString("Title"),jsonObj.getString("DownloadUrl")));
                }
                bookReadCallBack.onGetBookMixATocSuccess(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("getBookMixAToc",info.getRetDetail());
                bookReadCallBack.onGeBookMixATocError(info.getRetDetail());
            }

        });
    }


    /**
     * Uses the shared default OkHttpUtil instance. The body is decoded as GBK before the cleanup
     * below.
     */
    @Override
    public void getBookChapter(String url, final String title, final int chapter, final BookChapterCallBAck bookReadCallBack) {
        Log.e("getChapterRead",url);
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder()
                .setUrl(url)
                .setRequestType(2)
                .setResponseEncoding("GBK")
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // An empty body fires neither callback. Otherwise HTML breaks and paragraph ends
                // become newlines. Each run of spaces, longest first up to twenty, becomes the
                // marker ssnn, and the last two replacements expand it to a newline plus eight
                // spaces. For example, "a  b" becomes "assnnb", then "a\nnnb", then "a\n
                // b". A 25-space run becomes two markers, 20 then 5, giving two indented breaks.
                // Matching shorter runs first would split one run into many markers.
                if (!TextUtils.isEmpty(info.getRetDetail())) {
                    // 去掉HTML标记，把空白段落转成换行和缩进
                    String bookContent = info.getRetDetail()
                            .replace("<br>", "\n")
                            .replace("<br/>", "\n")
                            .replace("&nbsp;", "")
                            .replace("§", "")
                            .replace("</p>", "\n")
                            .replace("<br />", "\n")
                            .replace("                    ", "ssnn")
                            .replace("                   ", "ssnn")
                            .replace("                  ", "ssnn")
                            .replace("                 ", "ssnn")
                            .replace("                ", "ssnn")
                            .replace("               ", "ssnn")
                            .replace("              ", "ssnn")
                            .replace("             ", "ssnn")
                            .replace("            ", "ssnn")
                            .replace("           ", "ssnn")
                            .replace("          ", "ssnn")
                            .replace("         ", "ssnn")
                            .replace("        ", "ssnn")
                            .replace("       ", "ssnn")
                            .replace("      ", "ssnn")
                            .replace("     ", "ssnn")
                            .replace("    ", "ssnn")
                            .replace("   ", "ssnn")
                            .replace("  ", "ssnn")
                            .replace(" ", "ssnn")
                            .replace("ss", "\n")
                            .replace("nn", "        ");

                            // title and chapter are the caller's own arguments, returned unchanged
                            // next to the cleaned text.
                            bookReadCallBack.onGetBookChapterSuccess(bookContent, title, chapter);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures report the raw detail; this source only ever calls the
                // success and error methods, never onGeBookChapterFail.
                bookReadCallBack.onGeBookChapterError(info.getRetDetail());
            }


        });
    }

}
